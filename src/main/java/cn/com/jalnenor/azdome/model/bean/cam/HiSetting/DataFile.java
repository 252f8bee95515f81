/*
 * Plain mutable holder that pairs a file name with a remote raw URL; both come from the
 * constructor and can be replaced through the setters.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

public class DataFile {

    private String mFileName;
    private String mRemoteRawUrl;

    public DataFile(String mFileName, String mRemoteRawUrl) {
        this.mFileName = mFileName;
        this.mRemoteRawUrl = mRemoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setmRemoteRawUrl(String mRemoteRawUrl) {
        this.mRemoteRawUrl = mRemoteRawUrl;
    }
}
