/*
 * Describes one media file on the camera and can be passed between Android components as a
 * Parcelable. An instance is built either from a folder name and a device path, or as a time-title
 * row. The four-argument constructor derives the remote file URL, the image URL, the bare file
 * name and a local cache path from the path. The Parcel constructor and writeToParcel carry seven
 * of the string fields in a fixed order.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.privemex.util.StorageHelper;

public class MstarCameraDevice implements Parcelable {

    private String strNamePath,strUrlPath, strUrlImg,strFileSize,strFileTime,strFileName,strTitleTime,strLocalPath;
    private boolean isSelect;
    private boolean isTimeTitle;
    private int mFileSelectSize = -1;
    /**
     * Null is ignored, so the time-title constructor leaves strTitleTime null when it is given
     * null.
     */
    private void setFileTime(String fileTime) {
        if(fileTime != null){
            strTitleTime = fileTime;
        }
    }

    public boolean getSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public String getStrLocalPath() {
        return strLocalPath;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    /**
     * Sets selection and stores a size in one call; until it is called, mFileSelectSize holds -1.
     */
    public void setFileSelectSize(boolean isSelectd, int size) {
        isSelect = isSelectd;
        mFileSelectSize = size;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public MstarCameraDevice(String item, boolean isTimeTitle) {
        setFileTime(item);
        this.isTimeTitle = isTimeTitle;
    }

    /**
     * folderName picks the case, and any other name leaves every field null. For a name such as
     * /SD/Normal/FILE1.MP4 under DCIM, strNamePath becomes $SD$Normal$FILE1.MP4, the thumbnail
     * part is Normal/FILE1.MP4, strFileName is FILE1.MP4, and the local path ends in
     * /Video/FILE1.MP4.
     */
    public MstarCameraDevice(String folderName, String name, String size, String time) {
        switch (folderName){
            case "DCIM":
                strNamePath = name.replace("/","$");
                strUrlPath = "http://192.72.1.1"+name;
                strFileSize = size;
                strFileTime = time;
                // substring(4) drops the first four characters of name, and a name shorter than
                // four characters throws StringIndexOutOfBoundsException.
                strUrlImg = "http://192.72.1.1/thumb/"+name.substring(4);
                // If FILE is absent, indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException. In the same way, Event names must contain EMER
                // and Photo names must contain IMG.
                strFileName = name.substring(name.indexOf("FILE"));
                strLocalPath = StorageHelper.cacheDir+"/Video/"+strFileName;
                break;
            case "Event":
                strNamePath = name.replace("/","$");
                strUrlPath = "http://192.72.1.1"+name;
                strFileSize = size;
                strFileTime = time;
                strUrlImg = "http://192.72.1.1/thumb/"+name.substring(4);
                strFileName = name.substring(name.indexOf("EMER"));
                strLocalPath = StorageHelper.cacheDir+"/Event/"+strFileName;
                break;
            case "Photo":
                strNamePath = name.replace("/","$");
                strUrlPath = "http://192.72.1.1"+name;
                strFileSize = size;
                strFileTime = time;
                // For photos, the image URL is the full file URL and not a thumb path.
                strUrlImg = "http://192.72.1.1"+name;
                strFileName = name.substring(name.indexOf("IMG"));
                strLocalPath = StorageHelper.cacheDir+"/Photo/"+strFileName;
                break;
            default:
                break;

        }

    }




    /**
     * Fields are read in exactly the order writeToParcel writes them, and reordering either side
     * alone shifts values between fields. isSelect, isTimeTitle and strTitleTime are not in the
     * parcel, so an instance made here has them false or null and mFileSelectSize at -1.
     */
    protected MstarCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    public static final Creator<MstarCameraDevice> CREATOR = new Creator<MstarCameraDevice>() {
        @Override
        public MstarCameraDevice createFromParcel(Parcel in) {
            return new MstarCameraDevice(in);
        }

        @Override
        public MstarCameraDevice[] newArray(int size) {
            return new MstarCameraDevice[size];
        }
    };

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strFileName);
        dest.writeString(strUrlPath);
        dest.writeString(strUrlImg);
        dest.writeString(strNamePath);
        dest.writeString(strFileSize);
        dest.writeString(strFileTime);
        dest.writeString(strLocalPath);
    }
}
