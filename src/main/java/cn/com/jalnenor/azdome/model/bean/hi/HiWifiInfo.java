/*
 * Plain holder for a Wi-Fi network's SSID, password and channel, each kept as a string and passed
 * through its setter and getter without any checking or conversion.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

public class HiWifiInfo {

    private String wifiPassword;
    private String wifichannel;
    private String wifissid;

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifichannel() {
        return wifichannel;
    }

    public String getWifissid() {
        return wifissid;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifichannel(String wifichannel) {
        this.wifichannel = wifichannel;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }
}
