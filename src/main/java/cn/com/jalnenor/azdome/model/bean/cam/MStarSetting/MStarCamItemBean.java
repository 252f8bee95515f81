/*
 * Describes one file entry in the Simple XML mapping used by MStarCamBean, holding the name,
 * format, size, attribute and time text exactly as read.
 */
package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MStarCamItemBean implements Serializable {

    /**
     * All five elements are required and kept as strings, so size and time must be parsed by
     * callers before any numeric or date comparison.
     */
    @Element(name = "name")
    private String name_;
    @Element(name = "format")
    private String format_;
    @Element(name = "size")
    private String size_;
    @Element(name = "attr")
    private String attr_;
    @Element(name = "time")
    private String time_;

    public String getAttr_() {
        return attr_;
    }

    public String getFormat_() {
        return format_;
    }

    public String getName_() {
        return name_;
    }

    public String getSize_() {
        return size_;
    }

    public String getTime_() {
        return time_;
    }

    public void setAttr_(String attr_) {
        this.attr_ = attr_;
    }

    public void setFormat_(String format_) {
        this.format_ = format_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setSize_(String size_) {
        this.size_ = size_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    @Override
    public String toString() {
        return "MStarCamItemBean{" +
                "name_='" + name_ + '\'' +
                ", format_='" + format_ + '\'' +
                ", size_='" + size_ + '\'' +
                ", attr_='" + attr_ + '\'' +
                ", time_='" + time_ + '\'' +
                '}';
    }
}
