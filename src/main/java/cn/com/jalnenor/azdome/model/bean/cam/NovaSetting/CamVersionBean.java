/*
 * Holds an XML message with Cmd, an integer Status, a text value under the element String and a
 * Chip text, mapped through Simple XML.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersionBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * Named String: in expressions within this class the word refers to this field, while in
     * declarations it is still the type java.lang.String.
     */
    @Element(name = "String")
    private String String;
    /**
     * Chip is required like the other three elements, so a message without a Chip element fails to
     * read into this class.
     */
    @Element(name = "Chip")
    private String Chip;

    public String getChip() {
        return Chip;
    }

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public void setChip(String Chip) {
        this.Chip = Chip;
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
        return "CamVersionBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                ", Chip=" + Chip +
                '}';
    }
}
