/*
 * Maps one File element of an XML file listing into Java fields through Simple XML. It keeps size
 * and time as text and the time code as an int.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip child elements that have no matching field, so extra tags
 * inside a File entry do not fail the read.
 */
@Root(name = "File", strict = false)
public class CalveRelFileBean implements Serializable {

    @Element(name = "NAME")
    private String NAME;
    @Element(name = "FPATH")
    private String FPATH;
    @Element(name = "SIZE")
    private String SIZE;
    /**
     * Must hold integer text; a non-numeric TIMECODE makes the conversion fail. All six elements
     * are required.
     */
    @Element(name = "TIMECODE")
    private int TIMECODE;
    @Element(name = "TIME")
    private String TIME;
    @Element(name = "ATTR")
    private String ATTR;

    public String getATTR() {
        return ATTR;
    }

    public String getFPATH() {
        return FPATH;
    }

    /**
     * The accessors for NAME are getName and setName, unlike the upper-case accessor names of the
     * other fields.
     */
    public String getName() {
        return NAME;
    }

    public String getSIZE() {
        return SIZE;
    }

    public String getTIME() {
        return TIME;
    }

    public int getTIMECODE() {
        return TIMECODE;
    }

    public void setATTR(String ATTR) {
        this.ATTR = ATTR;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    public void setName(String name) {
        this.NAME = name;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public void setTIMECODE(int TIMECODE) {
        this.TIMECODE = TIMECODE;
    }

    @Override
    public String toString() {
        return "CalveRelFileBean{" +
                "name='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                ", SIZE=" + SIZE +
                ", TIMECODE=" + TIMECODE +
                ", TIME=" + TIME +
                ", ATTR=" + ATTR +
                '}';
    }
}
