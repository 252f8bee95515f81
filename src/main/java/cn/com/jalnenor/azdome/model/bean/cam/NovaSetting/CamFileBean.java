/*
 * Root binding of the file-list reply; each ALLFile under LIST becomes one list entry.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to 3015: {@code <LIST><ALLFile><File>...</File></ALLFile>...</LIST>}. An empty card
 * leaves getALLFile null.
 */
@Root(name = "LIST", strict = false)
public class CamFileBean implements Serializable {

    /**
     * inline=true because the entries are direct children of LIST with no wrapping element.
     * required=false keeps a LIST without any entries from failing.
     */
    @ElementList(entry = "ALLFile", inline = true, required = false)
    private List<CamFileALLFileBean> allFile;

    public List<CamFileALLFileBean> getALLFile() {
        return allFile;
    }
}
