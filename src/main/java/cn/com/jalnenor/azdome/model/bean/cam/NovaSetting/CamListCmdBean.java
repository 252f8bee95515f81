/*
 * Holds an XML message that must carry Cmd and Status and may also carry position fields and a
 * MenuList of options, mapped through Simple XML.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamListCmdBean implements Serializable {

    /**
     * Cmd and Status are required, so a message missing either one fails to read.
     */
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * Longitude, Latitude, SatelliteNum and Speed are optional and kept as text. Each stays null
     * when the message leaves it out, so it needs a null check before parsing.
     */
    @Element(name = "Longitude", required = false)
    private String longitude;
    @Element(name = "Latitude", required = false)
    private String latitude;
    @Element(name = "SatelliteNum", required = false)
    private String satelliteNum;
    @Element(name = "Speed", required = false)
    private String speed;
    /**
     * Nested element read into CamListCmdBeanMenuList; it stays null when the message has no
     * MenuList.
     */
    @Element(name = "MenuList", required = false)
    private CamListCmdBeanMenuList menuList;

    public String getCmd() {
        return Cmd;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public CamListCmdBeanMenuList getMenuList() {
        return menuList;
    }

    public String getSatelliteNum() {
        return satelliteNum;
    }

    public String getSpeed() {
        return speed;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMenuList(CamListCmdBeanMenuList menuList) {
        this.menuList = menuList;
    }

    public void setSatelliteNum(String satelliteNum) {
        this.satelliteNum = satelliteNum;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    @Override
    public String toString() {
        // Includes the nested menu list through its own toString, which in turn prints each
        // option.
        return "CamListCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", satelliteNum=" + satelliteNum +
                ", speed='" + speed + '\'' +
                ", menuList=" + menuList +
                '}';
    }
}
