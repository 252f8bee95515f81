/*
 * Holds the NAME and FPATH text of the File element nested in a NovaCamPhotoBean message.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoFileBean implements Serializable  {

    /**
     * Both elements are required; the field names match the element names, and the values are
     * stored exactly as read.
     */
    @Element(name = "NAME")
    private String NAME;
    @Element(name = "FPATH")
    private String FPATH;

    public String getFPATH() {
        return FPATH;
    }

    public String getNAME() {
        return NAME;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoFileBean{" +
                "NAME='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                '}';
    }
}
