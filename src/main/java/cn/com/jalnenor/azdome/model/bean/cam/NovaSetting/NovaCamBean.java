/*
 * Root binding of the settings reply; each Item maps to a NovaCamSettingBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to 3031 (str=all): {@code <LIST><Item>...</Item>...</LIST>}, one NovaCamSettingBean per
 * Item. strict=false and an optional list, so a plain Cmd/Status reply (6810) parses too.
 */
@Root(name = "LIST", strict = false)
public class NovaCamBean implements Serializable {

    /**
     * Not required, so a reply carrying no Item leaves getItem null. Callers must handle null
     * before iterating.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    private List<NovaCamSettingBean> item;

    public List<NovaCamSettingBean> getItem() {
        return item;
    }
}
