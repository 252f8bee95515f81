/*
 * Holds two live-view link strings read from an XML message through Simple XML.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamRtspBean implements Serializable {

    /**
     * Both elements are required, so a message that carries only one link fails to read. The
     * values are kept as received, with no parsing of the link text.
     */
    @Element(name = "MovieLiveViewLink")
    private String MovieLiveViewLink;
    @Element(name = "PhotoLiveViewLink")
    private String PhotoLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }

    public void setMovieLiveViewLink(String MovieLiveViewLink) {
        this.MovieLiveViewLink = MovieLiveViewLink;
    }

    public void setPhotoLiveViewLink(String PhotoLiveViewLink) {
        this.PhotoLiveViewLink = PhotoLiveViewLink;
    }

    @Override
    public String toString() {
        return "CamRtspBean{" +
                "MovieLiveViewLink='" + MovieLiveViewLink + '\'' +
                ", PhotoLiveViewLink=" + PhotoLiveViewLink +
                '}';
    }
}
