/*
 * Holds one Option entry of a MenuList, with a StarId and a Strength kept as text.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false skips extra child elements, but StarId and Strength are both required, so an
 * Option missing either one fails the whole read.
 */
@Root(name = "Option", strict = false)
public class CamListCmdBeanMenuListOption implements Serializable {

    @Element(name = "StarId")
    private String starId;
    @Element(name = "Strength")
    private String strength;

    public String getStarId() {
        return starId;
    }

    public String getStrength() {
        return strength;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuListOption{" +
                "starId='" + starId + '\'' +
                ", strength=" + strength +
                '}';
    }
}
