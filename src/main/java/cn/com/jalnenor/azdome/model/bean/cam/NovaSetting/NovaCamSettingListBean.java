/*
 * Binds one MenuList and its Option children to NovaCamSettingItemBean. Unlike the other beans, it
 * also has a setter, so code can replace the options after parsing.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One MenuList of a 3031 Item: its Option entries. strict=false skips unknown children.
 */
@Root(name = "MenuList", strict = false)
public class NovaCamSettingListBean implements Serializable {

    /**
     * Optional and inline, so a MenuList with no Option elements leaves this list null.
     */
    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCamSettingItemBean> option;

    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }
}
