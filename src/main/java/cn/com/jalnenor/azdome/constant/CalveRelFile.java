/*
 * Describes one recording on the camera's memory card, or a date header row, as a Parcelable. The
 * file constructor normalizes its inputs through private setters and turns the card path into an
 * HTTP URL by swapping backslashes for slashes and replacing the drive prefix with a fixed host.
 * The header constructor sets only the time and the header flag. Just five fields travel through a
 * Parcel, in one fixed order that writeToParcel and the Parcel constructor must both keep.
 */
package cn.com.jalnenor.azdome.constant;

import android.os.Parcel;
import android.os.Parcelable;

public class CalveRelFile implements Parcelable {
    private String mFileName;//文件基本名称
    private String mRemoteDir;//文件的远程路径
    private String mRemoteRawUrl;//文件原始访问URL
    private String mTitle;//标题
    private String mTime;//时间
    /**
     * Public as well as wrapped by isSelected, setSelected and setSelection, so it can be changed
     * from outside directly.
     */
    public boolean isSelect;//是否处于选择状态
    private long mFileSize;//文件大小
    /**
     * Stays -1 until setSelection is called.
     */
    private int mFileSelectSize = -1;//选择的文件总量
    private boolean isTime;//是否是标题
    /**
     * Stays -1 except when read back from a Parcel.
     */
    private int mFileIndex = -1;//文件索引

    /**
     * remoteDir must be non-null, because replace runs on it before setRemoteDir's null check; for
     * example A:\DIR\x.MP4 becomes the fixed HTTP host followed by /DIR/x.MP4.
     */
    public CalveRelFile(String name, String remoteDir, long fileSize, String time, String title, boolean isTime) {
        setFileName(name);
        setRemoteDir(remoteDir);
        String url = remoteDir.replace("\\", "/");
        url = url.replace("A:", "http://192.168.1.254");
        setRemoteRawUrl(url);
        setFileSize(fileSize);
        setTime(time);
        mTitle = title;
        this.isTime = isTime;
    }

    /**
     * Header rows get only time and flag; name, paths and title stay null, size is 0 and index is
     * -1.
     */
    public CalveRelFile(String time, boolean isTitle) {
        setTime(time);
        isTime = isTitle;
    }

    /**
     * null and empty both become an empty string, so getFileName never returns null after the file
     * constructor.
     */
    private void setFileName(String fileBaseName) {//文件名
        if (fileBaseName == null || fileBaseName.isEmpty()) {
            mFileName = "";
        } else {
            mFileName = fileBaseName;
        }
    }

    /**
     * A negative size is clamped to 0.
     */
    private void setFileSize(long fileSize) {
        if (fileSize < 0) {
            mFileSize = 0;
        } else {
            mFileSize = fileSize;
        }
    }

    /**
     * A null time leaves the field unchanged, which is null on a new object.
     */
    private void setTime(String time) {
        if (time != null) {
            mTime = time;
        }
    }

    private void setRemoteDir(String remoteDir) {
        if (remoteDir == null || remoteDir.isEmpty()) {
            mRemoteDir = "";
        } else {
            mRemoteDir = remoteDir;
        }
    }

    private void setRemoteRawUrl(String rawUrl) {
        if (rawUrl == null || rawUrl.isEmpty()) {
            mRemoteRawUrl = "";
        } else {
            mRemoteRawUrl = rawUrl;
        }
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Same value as getFileName.
     */
    public String getName() {
        return mFileName;
    }

    public String getRemoteDir() {
        return mRemoteDir;
    }

    public String getRemoteUrl() {
        return mRemoteRawUrl;
    }

    public boolean isSelected() {
        return isSelect;
    }

    public String getTime() {
        return mTime;
    }

    public boolean isTimeFlag() {
        return isTime;
    }

    /**
     * Also records the selection count passed in; setSelected changes only the flag.
     */
    public void setSelection(boolean isSelected, int fileSelectedSize) {
        isSelect = isSelected;
        mFileSelectSize = fileSelectedSize;
    }

    public void setSelected(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "CalveRelFile{" +
                "mFileName='" + mFileName + '\'' +
                ", mRemoteDir='" + mRemoteDir + '\'' +
                ", mRemoteRawUrl='" + mRemoteRawUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mTime='" + mTime + '\'' +
                ", isSelect=" + isSelect +
                ", mFileSize=" + mFileSize +
                ", mFileSelectSize=" + mFileSelectSize +
                ", isTime=" + isTime +
                ", mFileIndex=" + mFileIndex +
                '}';
    }

    /**
     * Reads in the order writeToParcel writes; title, time, selection, count and header flag are
     * not in the Parcel and come back as null, false or 0.
     */
    protected CalveRelFile(Parcel in) {
        mFileName = in.readString();
        mRemoteDir = in.readString();
        mRemoteRawUrl = in.readString();
        mFileSize = in.readLong();
        mFileIndex = in.readInt();
    }

    public static final Creator<CalveRelFile> CREATOR = new Creator<CalveRelFile>() {
        @Override
        public CalveRelFile createFromParcel(Parcel in) {
            return new CalveRelFile(in);
        }

        @Override
        public CalveRelFile[] newArray(int size) {
            return new CalveRelFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read back in the same place in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileName);
        dest.writeString(mRemoteDir);
        dest.writeString(mRemoteRawUrl);
        dest.writeLong(mFileSize);
        dest.writeInt(mFileIndex);
    }
}
