/*
 * Root binding of the resolution list; each Item becomes a CalveRelResolutionListBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to 3030: {@code <LIST><Item>...</Item>...</LIST>}, one resolution per Item.
 */
@Root(name = "LIST", strict = false)
public class CamResolutionBean implements Serializable {

    /**
     * Optional, so a LIST with no Item still parses and leaves this list null for callers to
     * check.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    private List<CalveRelResolutionListBean> item;

    public List<CalveRelResolutionListBean> getItem() {
        return item;
    }
}
