/*
 * Maps an XML listing, read with the Simple XML library, into a list of MStarCamItemBean entries
 * plus an amount count.
 */
package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MStarCamBean implements Serializable {

    /**
     * Inline list of repeated file elements; getFile returns this same list object, not a copy.
     */
    @ElementList(entry = "file", inline = true, required = false)
    private List<MStarCamItemBean> data = new ArrayList<>();
    /**
     * Required element, so reading fails if amount is missing.
     */
    @Element(name = "amount")
    private int amount_;

    public int getAmount() {
        return amount_;
    }

    public List<MStarCamItemBean> getFile() {
        return data;
    }

    public void setAmount(int amount) {
        this.amount_ = amount;
    }

    public void setFile(List<MStarCamItemBean> file) {
        this.data = file;
    }

    @Override
    public String toString() {
        return "MStarCamBean{" + "file=" + data + ", amount=" + amount_ + '}';
    }
}
