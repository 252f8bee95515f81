/*
 * Callbacks that FileDownloader invokes on the Android main thread for progress, the finished file
 * or a failure.
 */
package cn.com.privemex.download;

import java.io.File;

public interface DownloadListener {
    void onProgress(int progress, long totalLength, long speed);

    void onComplete(File file);

    void onError(Throwable throwable);
}
