/*
 * Holds an XML message carrying a command, a status, one nested File entry and a FREEPICNUM count,
 * mapped through Simple XML.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * Nested element read into NovaCamPhotoFileBean, whose NAME and FPATH are also required, so a
     * message without a complete File fails to read.
     */
    @Element(name = "File")
    private NovaCamPhotoFileBean File;
    /**
     * Must be integer text; like Status, it reads into a plain int that has no absent state.
     */
    @Element(name = "FREEPICNUM")
    private int freepicnum;

    public String getCmd() {
        return Cmd;
    }

    public NovaCamPhotoFileBean getFile() {
        return File;
    }

    public int getFreepicnum() {
        return freepicnum;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public void setFile(NovaCamPhotoFileBean File) {
        this.File = File;
    }

    public void setFreepicnum(int freepicnum) {
        this.freepicnum = freepicnum;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", File=" + File +
                ", freepicnum=" + freepicnum +
                '}';
    }
}
