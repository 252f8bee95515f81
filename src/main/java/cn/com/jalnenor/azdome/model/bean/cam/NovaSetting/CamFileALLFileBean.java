/*
 * Matches the ALLFile element, so the single File inside it binds to a CalveRelFileBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One ALLFile entry of a 3015 reply, holding a single File.
 */
@Root(name = "ALLFile", strict = false)
public class CamFileALLFileBean implements Serializable {

    /**
     * Required, so an ALLFile element with no File makes the whole reply fail to parse.
     */
    @Element(name = "File")
    private CalveRelFileBean file;

    public CalveRelFileBean getFile() {
        return file;
    }
}
