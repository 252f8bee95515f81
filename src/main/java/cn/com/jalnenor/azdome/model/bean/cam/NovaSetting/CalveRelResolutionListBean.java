/*
 * Simple XML binding for one resolution Item. With strict=false, unknown children are skipped. A
 * missing required element makes the whole parse fail. Every value stays as text, e.g. size stays
 * "1920*1080" with no conversion to numbers.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One 3030 Item. Index, Size ("1920*1080") and FrameRate ("30", "-1" for none) are required; Name
 * is read only for sizes starting with "FHD".
 */
@Root(name = "Item", strict = false)
public class CalveRelResolutionListBean implements Serializable {

    @Element(name = "Index")
    private String index;
    @Element(name = "Size")
    private String size;
    @Element(name = "FrameRate")
    private String frameRate;
    /**
     * Marked not required, so an Item without Name parses and leaves this field null.
     */
    @Element(name = "Name", required = false)
    private String name;

    public String getIndex() {
        return index;
    }

    public String getSize() {
        return size;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public String getName() {
        return name;
    }
}
