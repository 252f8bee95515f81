/*
 * Downloads one URL into a file on disk and reports progress, completion or failure to a
 * DownloadListener on the Android main thread. startDownload fetches the response as a stream on
 * the IO scheduler. DownloadUrlMapper turns the body into an Observable that runs
 * writeResponseToFile, and the observer forwards each emission to the listener. The static
 * disposable, downloadInfo and errorEnabled fields are shared by these steps and by cancel, so
 * only one download is tracked at a time and starting another replaces them.
 */
package cn.com.privemex.download;

import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.util.StorageHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * Assigned in onSubscribe; cancel dereferences it, so cancel must only follow a startDownload
     * that has subscribed.
     */
    private static Disposable disposable;
    private static DownloadInfo downloadInfo;

    // cleared on cancel so that a cancelled download reports no error
    private static boolean errorEnabled = true;

    /**
     * Copies the body in 2048-byte chunks and emits the shared downloadInfo only when the
     * whole-number percentage changes, so a download gives at most 100 onNext calls. It runs on
     * the IO thread that delivered the body, because flatMap subscribes to the inner Observable on
     * that thread.
     */
    static void writeResponseToFile(final String dir, final String fileName, final ObservableEmitter<DownloadInfo> subscriber, final ResponseBody body) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // contentLength is -1 when the server sends no length, which makes every progress
            // value negative so nothing is emitted; a length of 0 makes the division below throw,
            // and the catch reports that as an error.
            long total = body.contentLength();
            long sum = 0;

            is = body.byteStream();
            File file = new File(dir, fileName);
            // Recorded before any bytes are written so that cancel can find and delete a partly
            // written file.
            downloadInfo.setFile(file);
            downloadInfo.setTotalLength(total);

            File dirFile = new File(dir);
            // FileOutputStream fails when the parent directory is missing, so the directory is
            // created first.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            fos = new FileOutputStream(file);
            int lastProgress = 0;

            long startTime, avgAmount;
            startTime = System.currentTimeMillis();
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Integer division: with total 1,000,000, sum 2,048 gives 0 and is not emitted,
                // while sum 10,240 gives 1.
                int progress = (int) (sum * 100 / total);
                long currentTime = (System.currentTimeMillis() - startTime) / 1000;
                // Elapsed time is in whole seconds, so during the first second it is 0 and is
                // raised to 1 to avoid dividing by zero; 300,000 bytes after 500 ms gives 300,000
                // bytes per second.
                if (currentTime == 0)
                    currentTime = 1;
                // average speed since the start, in bytes per second
                avgAmount = sum / currentTime;
                if (progress > 0 && progress != lastProgress) {
                    downloadInfo.setSpeed(avgAmount);

                    downloadInfo.setProgress(progress);
                    downloadInfo.setDownloadedLength(sum);
                    subscriber.onNext(downloadInfo);
                }
                lastProgress = progress;

            }
            fos.flush();
            downloadInfo.setFile(file);
            // onComplete carries no value; the observer reads the finished file from the static
            // downloadInfo instead.
            subscriber.onComplete();
        } catch (Exception e) {
            downloadInfo.reportError(e);
            // After cancel the emitter is already disposed, and in RxJava 2 an onError on a
            // disposed emitter goes to the global RxJavaPlugins error handler rather than to the
            // listener.
            if (errorEnabled) {
                subscriber.onError(e);
            }

        } finally {
            // Each stream is closed in its own try, so a failure while closing one still lets the
            // other be closed.
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Binds the target dir and fileName to the body it receives and delays the writing until
     * flatMap subscribes to the returned Observable.
     */
    static final class DownloadUrlMapper implements Function<ResponseBody, ObservableSource<DownloadInfo>> {

        final String dir;

        final String fileName;

        DownloadUrlMapper(String dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
        }

        @Override
        public ObservableSource<DownloadInfo> apply(final ResponseBody body) {
            return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {

                @Override
                public void subscribe(ObservableEmitter<DownloadInfo> subscriber) {
                    writeResponseToFile(dir, fileName, subscriber, body);
                }
            });
        }
    }

    public static void startDownload(String base_url, String dir, String fileName, final DownloadListener listener) {
        // Each call starts from a fresh DownloadInfo with error reporting turned back on.
        downloadInfo = new DownloadInfo();
        errorEnabled = true;

        // The base URL gets a trailing slash because Retrofit rejects a base URL whose path does
        // not end in one, while @Url sends the same string unchanged as the full request URL.
        RetrofitHelper.createGsonService(base_url + "/", DownloadApi.class).download(base_url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new DownloadUrlMapper(dir, fileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        FileDownloader.disposable = disposable;
                    }

                    @Override
                    public void onNext(DownloadInfo downloadInfo) {
                        // This parameter shadows the static field, but both are the same shared
                        // instance, which onComplete reads through the field.
                        listener.onProgress(downloadInfo.getProgress(), downloadInfo.getTotalLength(), downloadInfo.getSpeed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete(downloadInfo.getFile());
                    }
                });

    }

    /**
     * Turns error reporting off before disposing so the catch in writeResponseToFile stays silent,
     * then hands any recorded file to StorageHelper.deleteRecursive.
     */
    public static void cancel() {
        errorEnabled = false;
        disposable.dispose();
        if (downloadInfo.getFile() != null)
            StorageHelper.deleteRecursive(downloadInfo.getFile());
    }
}
