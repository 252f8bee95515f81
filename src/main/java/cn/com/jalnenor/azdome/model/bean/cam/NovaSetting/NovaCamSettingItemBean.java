/*
 * Simple XML mapping of one Option element, which pairs a numeric Index with a string Id.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the parser skip unknown child elements inside Option, while Index and Id
 * remain required.
 */
@Root(name = "Option", strict = false)
public class NovaCamSettingItemBean implements Serializable {

    @Element(name = "Index")
    private Integer index;

    @Element(name = "Id")
    private String id;

    public String getId() {
        return id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "NovaCamSettingItemBean{" +
                "index='" + index + '\'' +
                ", id='" + id + '\'' +
                '}';
    }


}
