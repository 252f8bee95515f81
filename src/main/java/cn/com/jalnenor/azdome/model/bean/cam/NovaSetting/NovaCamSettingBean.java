/*
 * Simple XML model of one camera setting: a numeric command, its name and an optional list of
 * option entries. Cmd and Name are required elements.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Without strict=false, Simple XML's default strict mode rejects any child element not mapped
 * here.
 */
@Root
public class NovaCamSettingBean implements Serializable {
    @Element(name = "Cmd")
    private int cmd;//指令
    @Element(name = "Name")
    private String name;
    /**
     * Inline means the entries sit directly under this element with no wrapper. Because
     * required=false, menu stays null rather than empty when no entries are present, so callers
     * must null-check it.
     */
    @ElementList(inline = true, name = "MenuList", required = false)
    private List<NovaCamSettingListBean> menu;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NovaCamSettingListBean> getMenu() {
        return menu;
    }

    public void setMenu(List<NovaCamSettingListBean> menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        // The int command is printed inside quotes, only for readability in logs.
        return "NovaCamSettingBean{" +
                "cmd='" + cmd + '\'' +
                ", name='" + name + '\'' +
                ", menu=" + menu +
                '}';
    }
}
