/*
 * Holds an XML message of three elements, Cmd, Status and Value, mapped through Simple XML.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * All three elements are required, and Status and Value must parse as integers; otherwise reading
 * fails.
 */
public class CamCmdBean implements  Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "Value")
    private int Value;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public int getValue() {
        return Value;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }

    @Override
    public String toString() {
        return "CamCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value=" + Value +
                '}';
    }
}
