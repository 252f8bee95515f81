/*
 * Simple XML mapping of a camera reply that carries a command string and an integer status. Both
 * elements are required by Simple XML's default rules.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaResetBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;// 指令
    @Element(name = "Status")
    private int Status;//监听状态

    public String getCmd() { return Cmd; }

    public int getStatus() { return Status; }

    public void setCmd(String cmd) { Cmd = cmd; }

    /**
     * Stores the status directly, without any range check.
     */
    public void setStatus(int mStatus) { Status = mStatus; }

    @Override
    public String toString() {
        return "NovaResetBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                '}';
    }
}
