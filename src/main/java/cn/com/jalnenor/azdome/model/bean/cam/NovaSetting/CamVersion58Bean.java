/*
 * Holds an XML message with a command, an integer status and a single text value under an element
 * named String.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersion58Bean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * The field is named String. As a type, the word still means java.lang.String, but inside this
     * class the expression String refers to this field, as in toString.
     */
    @Element(name = "String")
    private String String;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setString(String String) {
        this.String = String;
    }

    @Override
    public String toString() {
        return "CamVersion58Bean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String='" + String + '\'' +
                '}';
    }
}
