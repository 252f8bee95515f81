/*
 * Describes one media file on the phone, or a date header row, for the local gallery list. The
 * file constructor works out a video's length once, at creation, with MediaMetadataRetriever. It
 * does this only when the path contains a .MOV or .MP4 extension written all upper or all lower
 * case, and it releases the retriever on every path. The Parcel form carries only name, path, size
 * and time, so length, header flag and checked state are lost when an instance is passed through
 * it.
 */
package cn.com.jalnenor.azdome.constant;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.jalnenor.azdome.utils.TimeFormatUtils;

public class CalveRelFileLocal implements Parcelable {
    private String fileName;//文件名称
    private String filePath;//文件全路径
    private String duration;//文件时长
    /**
     * 0 for non-video files, when the duration metadata is missing or not numeric, and when the
     * data source fails.
     */
    private int durationSeconds;
    private String fileSize;//文件大小
    private String fileTime;//文件拍摄时间
    private boolean timeFlag;//标题标记
    private boolean checked;//是否被选中

    /**
     * 标题构造方法
     */
    public CalveRelFileLocal(String fileTime, boolean timeFlag) {
        this.fileTime = fileTime;//拍摄日期
        this.timeFlag = timeFlag;
    }

    /**
     * filePath must be non-null, because contains is called on it right away.
     */
    public CalveRelFileLocal(String fileName, String filePath,
                            String fileSize, String fileTime,
                            boolean timeFlag) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileTime = fileTime;
        this.timeFlag = timeFlag;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        // The match is case-sensitive and anywhere in the path, so clip.Mp4 is not treated as a
        // video and its duration stays null.
        if (filePath.contains(".MOV")
                || filePath.contains(".mov")
                || filePath.contains(".MP4")
                || filePath.contains(".mp4")) {
            // When the source cannot be opened, the duration shows as -:-; the retriever is
            // released and the method returns before formatting.
            try {
                metadataRetriever.setDataSource(filePath);//视频地址
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                duration = "-:-";//视频时长
                releaseRetriever(metadataRetriever);
                return;
            }
            String dur = metadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);//提取元数据-视频时长
            if (dur != null) {
                try {
                    // The metadata is in milliseconds and integer division truncates, so "65400"
                    // gives 65 seconds.
                    durationSeconds = Integer.valueOf(dur) / 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // A missing or unparsable duration is still formatted, from 0 seconds.
            duration = TimeFormatUtils.formatMinutesSeconds(durationSeconds);
        }
        // Also reached for non-video paths, since the retriever is created before the extension
        // check.
        releaseRetriever(metadataRetriever);
    }

    /**
     * Errors from release are printed and swallowed, so a failed release never makes the
     * constructor fail.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileTime() {
        return fileTime;
    }
    public String getDuration() {
        return duration;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckedState(boolean isChecked, int fileCheckedTotal) {
        checked = isChecked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "CalveRelFileLocal{" +
                "FileName='" + fileName + '\'' +
                ", FilePath='" + filePath + '\'' +
                ", FileSize='" + fileSize + '\'' +
                ", FileTime='" + fileTime + '\'' +
                '}';
    }

    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    protected CalveRelFileLocal(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readString();
        fileTime = in.readString();
    }

    public static final Creator<CalveRelFileLocal> CREATOR = new Creator<CalveRelFileLocal>() {
        @Override
        public CalveRelFileLocal createFromParcel(Parcel in) {
            return new CalveRelFileLocal(in);
        }

        @Override
        public CalveRelFileLocal[] newArray(int size) {
            return new CalveRelFileLocal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileSize);
        dest.writeString(fileTime);
    }
}
