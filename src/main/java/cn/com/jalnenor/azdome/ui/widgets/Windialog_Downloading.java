/*
 * A non-cancelable dialog that downloads a URL with OkHttp into a file, shows percent progress on
 * a ring bar, and reports the result to a listener before dismissing itself. setDownloadParams and
 * setDownloadListener must run before onCreate, because onCreate subscribes at once and reads url,
 * savePath and fileName. The download posts messages through handler, created in onCreateView, to
 * ProgressHandler, which updates progressBar. onDestroy drops any messages still queued.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.dashview.R;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.StorageHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Windialog_Downloading extends DialogFragment {
    private File downloadedFile=null;
    private RingProgressBar progressBar;
    private Call call;
    private OkHttpClient client;
private Handler handler;
private String url;
private String savePath;
private String fileName;
public interface DownloadListener{
    void onSuccess();
    void onFailure();

}
private DownloadListener listener;
/**
 * Last percent posted, so a message is sent only when the integer percent changes: at most one per
 * step from 0 to 100.
 */
private float progress=0;
/**
 * Blocks in call.execute and in the read loop. It returns true only when the whole body has been
 * written and flushed, and false on a non-successful response, a null body, a stream error or an
 * IOException from execute.
 */
public boolean download(String url, String saveDir){
    try {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        //创建Request 对象
        Request request = builder.build();
        Response response=null;

        InputStream is = null;

        byte[] buf = new byte[2048];

        FileOutputStream fos = null;
        call=client.newCall(request);
        //得到服务器返回的具体响应数据
        response =call.execute();
        // A response code outside 200–299 returns false without posting any message.
        if (!response.isSuccessful()) {
            return false;
        }

        if (response.body() == null) {
            // what = 1 carries an error text that ProgressHandler only logs.
            Message message = Message.obtain();
            message.what = 1;
            message.obj = getResources().getString(R.string.dash_download_error);
            handler.sendMessage(message);

            return false;
        }
        try {
            //在请求服务器成功时读取服务器返回过来的 输入流
            is = response.body().byteStream();
            long total = response.body().contentLength();
            //创建一个以 此便捷命名的文件
            downloadedFile = StorageHelper.createFile(saveDir,  fileName);
             //创建文件输出流
            fos = new FileOutputStream(downloadedFile);
            long sum = 0;
            int len;

            //读取输入流中的数据
            while ((len = is.read(buf)) != -1) {

                fos.write(buf, 0, len);//将输入流中读取的数据 写入到输出流中
                sum += len;
                // Worked example: sum 1024 of total 4096 gives (1024 / 4096) * 100 = 25.
                int p = (int) ((sum * 1.0f / total) * 100);

                if (progress != (float) p) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = p;
                    handler.sendMessage(message);
                    progress = p;
                }
            }

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed whether the loop finished or failed; an error while closing
            // is only printed and does not change the result.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;

    } catch (IOException e) {
        e.printStackTrace();
    }

    return false;
}
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }
    public void setDownloadParams(String url, String savePath,String fileName) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // downloadOnSubscribe runs download and signals completion or error; onComplete and
        // onError notify the listener and then dismiss the dialog.
        Observable.create(this::downloadOnSubscribe)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                           if (listener != null) {
                               listener.onFailure();
                           }
                           LogUtil.debug(e+"");
                           // Dismisses only while the dialog is visible.
                           if (isVisible()) {
                               dismiss();
                           }
                    }

                    @Override
                    public void onComplete() {

                        if (listener != null) {
                            listener.onSuccess();
                        }
                        if (isVisible()) {
                            dismiss();
                        }

                    }
                });
    }
    /**
     * Never emits onNext, so only onComplete or onError reach the observer.
     */
    private void downloadOnSubscribe(ObservableEmitter<String> downSubscriber) {
        if (download(url, savePath)) {
            downSubscriber.onComplete();
        } else {
            downSubscriber.onError(new IOException("Download failed"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /*设置Dialog背景透明*/
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Back presses and outside touches cannot close the dialog while the download runs.
        this.setCancelable(false);
        View v = inflater.inflate(R.layout.windialog_downloadvideo, null);
        handler = new ProgressHandler(this);
        progressBar=  v.findViewById(R.id.progress_bar);
        return v;
    }
    /**
     * Holds the dialog through a WeakReference so queued messages do not keep it alive; what 1 is
     * logged and what 2 sets the progress bar.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<Windialog_Downloading> dialogRef;
        ProgressHandler(Windialog_Downloading dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    LogUtil.debug((String)msg.obj);
                    break;
                case 2:
                    int progress = (int) msg.obj;
                    dialogRef.get().progressBar.setProgress(progress);
                    break;

                default:break;
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, so none run after the dialog is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
