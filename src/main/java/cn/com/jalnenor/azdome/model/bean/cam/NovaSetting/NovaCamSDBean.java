/*
 * Maps a camera reply with Cmd, Status and Value elements through Simple XML annotations. Each
 * @Element is required by default in Simple XML, so a reply missing any of the three fails to
 * deserialize.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamSDBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;// 指令
    @Element(name = "Status")
    private int Status;// 状态的Id
    @Element(name = "Value")
    private String Value;

    public String getCmd() { return Cmd; }

    public int getStatus() { return Status; }

    public String getValue() { return Value; }

    public void setCmd(String cmd) { Cmd = cmd; }

    public void setStatus(int status) { Status = status; }

    public void setValue(String value) { Value = value; }

    @Override
    public String toString() {
        // The log label reads "CamCmdBean" rather than this class's name, so search logs for that
        // text.
        return "CamCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value=" + Value +
                '}';
    }
}
