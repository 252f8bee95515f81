/*
 * Mutable holder for one camera list entry: path, URL, thumbnail URL, time, live time and file
 * name strings, plus select, lock and time flags. It is filled either by the no-arg constructor
 * and setters, or by the two-argument constructor, which sets only a time string and the isTime
 * flag.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

public class HiCameraDevice {

    private String strNamePath,strUrlPath, strUrlImg,strNameTime,strLiveTime,strFileName;
    private int strhifr;
    private boolean isSelect;
    private boolean isLock;
    private boolean isTime;

    /**
     * Stays -1 until setFileSelectSize stores a size.
     */
    private int mFileSelectSize = -1;

    public HiCameraDevice() {
    }

    /**
     * A null argument leaves strNameTime unchanged, so new HiCameraDevice(null, true) keeps it
     * null instead of failing.
     */
    private void setFileTime(String fileTime) {
        if(fileTime != null){
            strNameTime = fileTime;
        }
    }


    public boolean getSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrLiveTime() {
        return strLiveTime;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public int getStrhifr() {
        return strhifr;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isTime() {
        return isTime;
    }

    /**
     * Writes the same isSelect flag that setSelect writes and records the size in the same call,
     * so both change together.
     */
    public void setFileSelectSize(boolean isSelectd,int size) {
        isSelect = isSelectd;
        mFileSelectSize = size;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrLiveTime(String strLiveTime) {
        this.strLiveTime = strLiveTime;
    }

    public void setStrNamePath(String strNamePath) {
        this.strNamePath = strNamePath;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public void setStrhifr(int strhifr) {
        this.strhifr = strhifr;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    /**
     * Builds an entry in which only strNameTime and isTime are set; all path, URL and name fields
     * stay null.
     */
    public HiCameraDevice(String item,boolean isTime) {
        setFileTime(item);
        this.isTime = isTime;
    }
}
