/*
 * Holds the network name and passphrase read from the SSID and PASSPHRASE elements of an XML
 * message through Simple XML.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamWiFiCmdBean implements Serializable  {

    /**
     * Both elements are required; the field names differ from the element names, and the
     * annotations map one to the other.
     */
    @Element(name = "SSID")
    private String ssid;
    @Element(name = "PASSPHRASE")
    private String pass;

    public String getPass() {
        return pass;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "CamWiFiCmdBean{" +
                "ssid='" + ssid + '\'' +
                ", pass=" + pass +
                '}';
    }
}
