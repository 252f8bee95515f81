/*
 * Mutable holder for one download's target file, total length, whole-number percentage and average
 * speed in bytes per second; FileDownloader fills a single shared instance while writing and its
 * observer reads the same instance.
 */
package cn.com.privemex.download;

import java.io.File;

public class DownloadInfo {

    private File file;
    private long totalLength;
    private int progress;
    private long speed;

    public File getFile() {
        return file;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setDownloadedLength(final long progress) {

    }

    public void reportError(final Throwable th) {
    }
}
