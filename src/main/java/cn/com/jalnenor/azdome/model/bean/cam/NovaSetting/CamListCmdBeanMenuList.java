/*
 * Wraps the list of Option entries found inside a MenuList element.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MenuList", strict = false)
public class CamListCmdBeanMenuList implements Serializable {

    /**
     * inline = true reads each Option child directly under MenuList with no wrapper element;
     * required = false lets a MenuList with no Option children still parse.
     */
    @ElementList(entry = "Option", inline = true, required = false)
    private List<CamListCmdBeanMenuListOption> option;

    public List<CamListCmdBeanMenuListOption> getOption() {
        return option;
    }

    public void setOption(List<CamListCmdBeanMenuListOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuList{" +
                "option=" + option +
                '}';
    }
}
