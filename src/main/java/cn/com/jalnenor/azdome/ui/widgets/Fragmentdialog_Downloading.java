/*
 * Downloads a list of camera files one after another while showing a progress dialog the user
 * cannot dismiss by back or touch. onCreate subscribes an Observable, composed with
 * RxSchedulers.ioToMain, whose emitDownloads loop sends "n/total" text to onNext. Each file goes
 * through downloadFile, which streams the HTTP body into saveDir, posts whole-percent progress
 * through ProgressHandler and copies the result into the gallery. setDownloadList,
 * setProgressListener and setCallback must be called before onCreate, because the work starts
 * there. handler and progressText, which the download path writes to, are assigned in
 * onCreateView.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.browse.CameraFileAdapter;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.dashview.R;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import common.logging.core.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * fragment dialog_downloading
 */
public class Fragmentdialog_Downloading extends DialogFragment {
    /**
     * Set by setDownloadList. emitDownloads calls size on the list and iterates it, so it must be
     * non-null before onCreate subscribes.
     */
    private List<DataFile> dataFiles;
    private String saveDir;
    /**
     * Optional. After each file that downloads successfully, refreshVisibilityAsync gets that
     * file's name with true.
     */
    private CameraFileAdapter progressListener;
    private DownloadCallback callback;

    private TextView progressText;
    private RingProgressBar progressBar;

    /**
     * Assigned in onSubscribe. cancelDownload disposes it, and so does a socket error that happens
     * after a cancel.
     */
    private Disposable disposable;
    private OkHttpClient httpClient;
    private Handler handler;
    /**
     * The most recent request, kept so cancelDownload can cancel the transfer in progress.
     */
    private Call call;

    /**
     * Set by cancelDownload from the button's click. emitDownloads reads it before each file, and
     * the socket-error branch checks it.
     */
    private boolean cancelled = false;
    /**
     * The file created for the download in progress, which the cancel and error paths delete.
     * It is null until that file is created.
     */
    private File downloadedFile = null;

    /**
     * The last percentage posted, so a message is sent only when the whole percent changes, not
     * once per buffer.
     */
    private float lastProgress = 0;


    public void setProgressListener(CameraFileAdapter listener) {
        progressListener = listener;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setDownloadList(List<DataFile> dataFiles, String saveDir) {
        this.dataFiles = dataFiles;
        this.saveDir = saveDir;
    }

    /**
     * Reflect to system, save the video to phone's gallery
     *
     * @param srcFile   src file
     * @param videoName save video file's name
     */
    private void saveVideoToMediaStore(File srcFile, String videoName) {
        Uri fileUri;

        final int androidVersion = Build.VERSION.SDK_INT;
        ContentResolver localContentResolver = getActivity().getContentResolver();
        ContentValues localContentValues = new ContentValues();

        // On API 29 and later the entry goes under Movies/dashview with IS_PENDING set to 1, which
        // hides it until the flag is cleared below. Older versions insert only title, name, type
        // and date into the external video table. DATE_ADDED is in seconds (milliseconds divided
        // by 1000); DATE_TAKEN is in milliseconds.
        if (androidVersion >= 29) {
            localContentValues.put(MediaStore.Video.VideoColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/dashview");
            localContentValues.put(MediaStore.Video.VideoColumns.TITLE, videoName);
            localContentValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoName);
            localContentValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            localContentValues.put(MediaStore.Video.VideoColumns.DATE_ADDED,System.currentTimeMillis() / 1000);
            localContentValues.put(MediaStore.Video.VideoColumns.DATE_TAKEN,System.currentTimeMillis());
            localContentValues.put(MediaStore.Video.VideoColumns.IS_PENDING, 1);
            Uri videoCollection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            fileUri = localContentResolver.insert(videoCollection, localContentValues);
        } else {
            localContentValues.put(MediaStore.Video.VideoColumns.TITLE, videoName);
            localContentValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoName);
            localContentValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            localContentValues.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            fileUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        }

        try {
            // Copies srcFile into the new entry in 8192-byte chunks, and a read of 0 or less ends
            // the loop. Any exception is printed, and the method still goes on to the pending-flag
            // update.
            ParcelFileDescriptor localParcelFileDescriptor = localContentResolver.openFileDescriptor(fileUri, "w");
            FileOutputStream localFileOutputStream = new FileOutputStream(
                    localParcelFileDescriptor.getFileDescriptor());
            FileInputStream localFileInputStream = new FileInputStream(srcFile);
            byte[] arrayOfByte = new byte[8192];
            while (true) {
                int i = localFileInputStream.read(arrayOfByte);
                if (i <= 0) {
                    break;
                }
                localFileOutputStream.write(arrayOfByte, 0, i);
            }
            localFileOutputStream.close();
            localFileInputStream.close();
            localParcelFileDescriptor.close();
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        // Clearing IS_PENDING makes the finished entry visible in the gallery.
        if (androidVersion >= 29) {
            localContentValues.clear();
            localContentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            localContentResolver.update(fileUri, localContentValues, null, null);
        }
    }

    /**
     * @param url      url
     * @param fileName file’s name, saved name
     * @return false if the request failed or returned no body
     */
    private boolean downloadFile(String url, String fileName) {
        // Create http client if null
        if (httpClient == null) {
            // The client is built once, on the first file, and reused for the rest of the list.
            httpClient = new OkHttpClient();
        }
        // Reset for each file, so the cancel and error paths never delete the previous file, which
        // has already finished.
        downloadedFile = null;
        // Create Request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();

        try {
            call = httpClient.newCall(request);
            // execute blocks this thread until the response arrives. cancelDownload's call.cancel
            // makes this call or the body read fail with an IOException.
            Response response = call.execute();
            // A status outside 200 to 299 returns false before any local file is created.
            if (!response.isSuccessful()) {
                return false;
            }
            if (response.body() != null) {
                final int BYTE_BUFFER_SIZE = 2048;
                byte[] bytes = new byte[BYTE_BUFFER_SIZE];
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    long fileSize = response.body().contentLength();
                    int offset;
                    long doneSize = 0;
                    // Create local file
                    downloadedFile = StorageHelper.createFile(fileName, saveDir);

                    // Write file
                    fileOutputStream = new FileOutputStream(downloadedFile);
                    // Records the path being written under arg_key_calverel_setting_video_down.
                    // onComplete and cancelDownload both remove this key.
                    CalveRelApplication.mainHelper.putString2("arg_key_calverel_setting_video_down", downloadedFile.getPath());
                    while ((offset = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, offset);
                        doneSize += offset;

                        // Down size
                        float v = doneSize * 1.0f / fileSize * 100;
                        int progress = (int) v;
                        // Only a change in whole percent posts a message with what 2, which
                        // ProgressHandler applies to the ring bar.
                        if (lastProgress != progress) {

                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = progress;
                            handler.sendMessage(msg);
                            lastProgress = progress;
                        }
                    }
                    fileOutputStream.flush();
                    // Save to the gallery: video or image
                    if (!downloadedFile.getAbsolutePath().contains("MP4")) {
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                BitmapFactory.decodeFile(downloadedFile.getAbsolutePath()), downloadedFile.getName(), null);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(downloadedFile);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                    } else {
                        saveVideoToMediaStore(downloadedFile, downloadedFile.getName());
                    }

                } catch (Exception e) {
                    // A socket error after a cancel disposes the subscription, so later progress
                    // text is dropped. Every caught error here is only logged, and the method
                    // returns false.
                    if (e instanceof SocketException && cancelled) {
                        // Disposing here means no further progress text reaches the dialog after
                        // the cancel.
                        disposable.dispose();
                    }
                    e.printStackTrace();
                    return false;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the streams close, including on the return-false path. When the
                    // url contains FILE or EMER in any letter case, the file's duration is read,
                    // and the file is deleted if that duration is empty or 00:00.
                    if (url.toUpperCase().contains("FILE")||url.toUpperCase().contains("EMER")){
                        String duration = MediaFormatUtils.getMediaDuration(String.valueOf(downloadedFile));
                        if ("".equals(duration)||"00:00".equals(duration)){
                            StorageHelper.deleteRecursive(downloadedFile);
                        }
                    }
                }

            } else {
                // A response with no body sends dash_download_error as a message with what 1,
                // which ProgressHandler only logs.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = getResources().getString(R.string.dash_download_error);
                handler.sendMessage(msg);
                return false;
            }
            // Reached only when the inner try finished without an exception, meaning the body was
            // written and handed to the gallery.
            return true;
        } catch (IOException e) {
            // Only a ConnectException shows the toast and deletes this download's file, if it was
            // created. Other IO errors just return false.
            if (e instanceof ConnectException) {
                // Shows the same dialog_activity_content text that DialogActivity uses for its
                // body.
                ToastHelper.showShortRes(R.string.dialog_activity_content);
                if (downloadedFile!=null){
                    StorageHelper.deleteRecursive(downloadedFile);
                }
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Iterate and download file now, every download job will observed in this method.
     *
     * @param emitter receives the progress text
     */
    private void emitDownloads(ObservableEmitter<String> emitter) {
        // Logs the number of files before the loop starts.
        LogUtil.debug(String.valueOf(dataFiles.size()));
        int downedCount = 0;
        for (DataFile file : dataFiles) {
            LogUtil.debug(file.getmRemoteRawUrl());
            // The flag is checked only before each file starts; a file already downloading is
            // stopped by call.cancel instead.
            if (cancelled) {
                break;
            }
            // The counter starts at 1 and counts files started, not finished: the second of five
            // emits "2/5" just before its download begins.
            emitter.onNext((++downedCount) + "/" + dataFiles.size());
            boolean downloaded = downloadFile(file.getmRemoteRawUrl(), file.getmFileName());
            // A failed file does not stop the loop; it only skips the listener refresh.
            if (downloaded && progressListener != null) {
                progressListener.refreshVisibilityAsync(file.getmFileName(), true);
            }
        }
        // Runs even after a cancel breaks the loop, but onComplete is not delivered once the
        // subscription has been disposed.
        emitter.onComplete();
    }

    /**
     * Cancel file download, and do some job
     */
    private void cancelDownload(View view) {
        // Disposing first keeps onNext and onComplete from reaching the dialog after dismiss.
        // Setting cancelled then stops the loop before its next file, and call.cancel aborts the
        // current transfer.
        disposable.dispose();
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        // Deletes the file in progress, if it was created.
        if (downloadedFile!=null){
            StorageHelper.deleteRecursive(downloadedFile);
        }
        if (callback != null) {
            callback.onCancel();
        }
        CalveRelApplication.mainHelper.remove("arg_key_calverel_setting_video_down");
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The work starts as soon as the fragment is created, not when its view appears.
        // onSubscribe stores the Disposable at subscription.
        Observable.create(this::emitDownloads)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String text) {
                        // Shows the "n/total" count of files started.
                        progressText.setText(text);
                    }

                    @Override
                    public void onComplete() {
                        CalveRelApplication.mainHelper.remove("arg_key_calverel_setting_video_down");
                        if (callback != null) {
                            callback.onComplete2();
                        }
                        // dismiss is tried only while the dialog is visible. An
                        // IllegalStateException, such as one from dismissing after the state has
                        // been saved, is printed instead of thrown.
                        try {
                            if (isVisible()) {
                                dismiss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Deletes downloadedFile, the most recent file created, and only logs the
                        // error itself.
                        StorageHelper.deleteRecursive(downloadedFile);
                        LogUtil.debug(String.valueOf(e));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back and outside touches cannot close the dialog, so the certain button is the way to
        // stop the downloads.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        // Keeps the screen on while this view is displayed, so long downloads are not cut off by
        // the screen timing out.
        view.setKeepScreenOn(true);
        // downloadFile posts progress to this handler.
        handler = new ProgressHandler(this);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar);
        LinearLayout certain = view.findViewById(R.id.certain);
        certain.setOnClickListener(v -> {
            cancelDownload(v);
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued progress messages so none are handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * dialog alive. A message with what 1 carries an error string to log; one with what 2 carries
     * an Integer percent for the ring bar.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<Fragmentdialog_Downloading> fragmentRef;

        ProgressHandler(Fragmentdialog_Downloading fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtil.debug((String) msg.obj);
                    break;
                case 2:
                    // Unboxes the Integer that downloadFile put in msg.obj.
                    int progress = (int) msg.obj;
                    Fragmentdialog_Downloading fragment = fragmentRef.get();
                    fragment.progressBar.setProgress((int) progress);
            }
        }
    }

    /**
     * Supplied by the caller. onComplete2 runs when the whole list finishes, and onCancel runs
     * when the user presses cancel.
     */
    public interface DownloadCallback {
        void onComplete2();

        void onCancel();
    }
}
