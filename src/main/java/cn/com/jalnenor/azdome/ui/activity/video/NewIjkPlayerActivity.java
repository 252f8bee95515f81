/*
 * Plays one video, either from a remote URL or a saved copy (device type 0), or from a local file
 * path (device type 1), and offers delete, download and share actions. initView reads the intent
 * extras into fields, initPlayer chooses the engine and starts playback, and the progress dialog
 * used by downloadVideo and onPause is built last. For type 0, a playback error drops from the Ijk
 * engine to the Exo engine and restarts. A remote delete goes through one of three camera APIs
 * chosen by AppConfig.retryCount, and success hands the list position back via setResult. A
 * finished download stays under localDir and is also copied into the system MediaStore.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;
import cn.com.jalnenor.azdome.utils.FileNameUtils;
import cn.com.jalnenor.azdome.utils.ShareUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.download.DownloadListener;
import cn.com.privemex.download.FileDownloader;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import app.cam.api.CamApi;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class NewIjkPlayerActivity extends BaseCompatActivity {



    @Override
    public int getLayoutId() {
        return R.layout.activity_new_ijkplayer;

    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.mVideoView)
    IjkVideoView videoView;

    @BindView(R.id.tv_pathname)
    TextView tvPathName;

    @BindView(R.id.video_del)
    RelativeLayout mVideoDel;

    @BindView(R.id.video_down)
    RelativeLayout video_down;
    @BindView(R.id.video_down_)
    TextImageView videoViewdown;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.ijk_share)
    RelativeLayout ijk_share;

    /**
     * This is built at the end of initView. onPause calls isShowing on it without a null check, so
     * it must exist before the first pause.
     */
    private ActionSheetDialog progressDialog;
    /**
     * Created with the activity on the main thread, so postDelayed runs the dismiss on the UI
     * thread 2 seconds after a download completes.
     */
    private Handler handler = new Handler();
    private String videoPath;
    private String videoName;
    /**
     * Ends with '/' and is joined directly to videoName to form the path of a saved copy, which
     * initPlayer, downloadVideo and initData all check.
     */
    private String localDir;
    private String browseFile;
    /**
     * This is only read from the intent for type 1. The share action compares it with 15, so for
     * type 0 it stays 0.
     */
    private int videoDuration;
    /**
     * The list index of this video, returned under "index" by every remote-delete success handler.
     */
    private int position;

    private String remoteFile;
    /**
     * This is static, so all instances share the value. initView overwrites it from the intent,
     * with a default of 0.
     */
    public static int deviceType;
    /**
     * initPlayer can run a second time after the engine fallback; this flag keeps stateListener
     * from being added twice.
     */
    private boolean firstPlay = true;
    /**
     * The state listener clears this, and nothing sets it back, so after one error a type-0 video
     * uses Exo for the rest of this activity.
     */
    private boolean useIjkPlayer = true;

    /**
     * 下载完成标志
     */
    private boolean downloadFinished = true;

    private OnVideoViewStateChangeListener stateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // On play state 117 the view is released and rebuilt through initPlayer with
            // useIjkPlayer false. That changes the engine only for type 0; type 1 rebuilds with
            // IjkPlayer again.
            if (playState == 117) {
                // 播放出错时改用ExoPlayer重新播放
                useIjkPlayer = false;
                videoView.release();
                initPlayer();
            }
        }
    };

    //将文件插入到系统mediastore中，无需二次扫描就可以在相册，文件管理app中查看保存后的文件
    private void saveToMediaStore(File sourceFile, String fileName) {
        // From API 29, the entry goes under Movies/dashview via RELATIVE_PATH and is inserted as
        // pending while bytes are written. Older versions insert into the external video
        // collection with title, name, type and date only.
        int saveVersion = Build.VERSION.SDK_INT;
        ContentResolver contentResolver = getContentResolver();
        ContentValues values = new ContentValues();
        Uri externalUri = null;
        if (saveVersion >= 29) {
            //28以上地址
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/dashview");
            //内容名称
            values.put(MediaStore.Images.Media.TITLE, fileName);
            //文件名
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            //文件类型
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
            //创建时间
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            //拍摄时间
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            //标记文件是否处于独占状态
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            externalUri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        } else {
            //设置29以下的地址
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            externalUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        try {
            //文件流的方式把二进制文件写进视频中
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(externalUri, "w");
            FileOutputStream outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            FileInputStream inputStream = new FileInputStream(sourceFile);
            //写入文件
            int len = 0;
            // The file is copied in 8 KiB chunks until read returns -1 at end of file. For
            // example, a 20 000-byte file takes three writes: 8192, 8192 and 3616 bytes.
            byte[] bytes = new byte[1024 * 8];
            while ((len = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, len);
            }
            outputStream.close();
            inputStream.close();
            parcelFileDescriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 29 and later, setting IS_PENDING back to 0 makes the finished entry visible to
        // other apps. This step runs after the try block whether or not the copy threw.
        if (Build.VERSION.SDK_INT>= 29){
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            contentResolver.update(externalUri, values, null, null);
        }
    }

    private void initPlayer() {
        // Type 0 uses IjkPlayer until the error fallback switches it to ExoMediaPlayer. Every
        // other device type takes the else branch with IjkPlayer.
        if (deviceType == 0) {
            if (useIjkPlayer) {
                videoView.setPlayerConfig(new PlayerConfig.Builder()
                        .autoRotate()//启用重力感应自动进入/退出全屏功能
                        .setCustomMediaPlayer(new IjkPlayer(this))
                        .build());
            } else {
                ExoMediaPlayer player = new ExoMediaPlayer(this);
                videoView.setPlayerConfig(new PlayerConfig.Builder()
                        .autoRotate()//启用重力感应自动进入/退出全屏功能
                        .setCustomMediaPlayer(player)
                        .build());
            }

        } else {
            IjkPlayer player = new IjkPlayer(this);
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()//启用重力感应自动进入/退出全屏功能
                    .setCustomMediaPlayer(player)
                    .build());
        }

        // A new controller is attached on every call, so the fallback replaces the controller
        // together with the engine.
        StandardVideoController controller = new StandardVideoController(this);
        videoView.setVideoController(controller); //设置控制器

        if (firstPlay) {
            videoView.addOnVideoViewStateChangeListener(stateListener);
            firstPlay = false;
        }
        CalveRelLog.logDebug("ltnq videourl", videoPath);
        if (deviceType == 0) {
            if (StorageHelper.fileExists(localDir + videoName)) {
                videoView.setUrl("file://" + localDir + videoName);
            } else {
                videoView.setUrl(videoPath); //设置视频地址
            }
            // Only types 0 and 1 set a URL and start playback. Any other type gets a player and
            // controller but no source, and the screen scale below is still applied.
            videoView.start(); //开始播放，不调用则不自动播放
        } else if (deviceType == 1) {
            videoView.setUrl("file://" + videoPath); //设置视频地址
            videoView.start(); //开始播放，不调用则不自动播放
        }
        videoView.setScreenScale(3);
    }

    @OnClick({R.id.ijk_back, R.id.video_del, R.id.video_down, R.id.ijk_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.ijk_back:
                finish();
                break;
            case R.id.video_del:
                showDeleteDialog();
                break;
            case R.id.ijk_share:
                // Playback is paused before handing off to sharing. The share button is made
                // visible only for type 1, whose duration comes from the intent.
                videoView.pause();
                // A duration above 15 opens VideoShareActivity with the path, and 15 or less
                // shares the file directly. For example, 20 goes to the share screen and 10 goes
                // to ShareUtils.
                if (videoDuration > 15) {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", videoPath);
                    startNewActivityWithIntent(VideoShareActivity.class, intent);
                } else {
                    ShareUtils.shareFile(this, new File(videoPath));
                }
                break;
            case R.id.video_down:
                downloadVideo();
                break;
        }

    }

    private void showDeleteDialog() {
        // Type 0 confirms with the album_del_undone message and deletes on the camera. Type 1
        // confirms with album_del_confirm and deletes the local file. Other types show no dialog.
        if (deviceType == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.album_del_undone));
            builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {

                deleteRemoteVideo(dialog, which);
            });

            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
            builder.create().show();

        } else if (deviceType == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.album_del_confirm));
            builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {

                deleteLocalVideo(dialog, which);
            });

            builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
            builder.create().show();
        }

    }

    private void downloadVideo() {
        //本地已经存在了不需要下载了

        if (StorageHelper.fileExists(localDir + videoName)) {
            ToastHelper.showShort(getResources().getString(R.string.album_file_exist));
        } else {
            // The flag is reset at the start of each download. Only onPause can turn it false, and
            // only while the progress dialog below is still showing.
            downloadFinished = true;
            // The target path is stored under this key for the length of the download and removed
            // in both onComplete and onError.
            CalveRelApplication.mainHelper.putString2("arg_key_calverel_setting_video_down", localDir + videoName);
            // Showing the dialog here is also what marks a download as running, since onPause
            // checks progressDialog.isShowing to decide whether to cancel.
            progressDialog.showProgress(0, R.string.main_loading, true);
            FileDownloader.startDownload(videoPath, localDir, videoName, new DownloadListener() {


                @Override
                public void onProgress(int progress, long totalRead, long contentLength) {
                    progressDialog.showProgress(progress, R.string.Downloading, true);
                }

                @Override
                public void onComplete(File file) {
                    CalveRelApplication.mainHelper.remove("arg_key_calverel_setting_video_down");
                    progressDialog.showProgress(100, R.string.album_download_saved, true);
                    // The saved message stays on screen for 2 seconds before hideProgress
                    // dismisses it.
                    handler.postDelayed(() -> hideProgress(), 2000);

                    //保存到相册
                    saveToMediaStore(file, file.getName());

                }

                @Override
                public void onError(Throwable e) {
                    CalveRelApplication.mainHelper.remove("arg_key_calverel_setting_video_down");
                    // An error clears the stored path and closes the dialog without a toast.
                    progressDialog.dismiss();
                }

                private void hideProgress() {
                    progressDialog.dismiss();
                }

            });
        }


    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        Bundle bundle = this.getIntent().getExtras();
        // get the window
        Window w = getWindow();
        // set the flag on
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (intent != null) {
            // A missing extra gives 0, so the remote-video path is taken.
            deviceType = intent.getIntExtra("arg_key_device", 0);
        }
        if (intent != null) {
            switch (deviceType) {

                case 0:
                    videoPath = intent.getStringExtra("arg_key_file_browse_url");
                    browseFile = intent.getStringExtra("arg_key_file_browse_file");
                    remoteFile = intent.getStringExtra("arg_key_file_browse_local_file");
                    videoName = intent.getStringExtra("arg_key_file_browse_name");
                    position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
                    if (videoPath.toUpperCase().contains("EMER")) {

                    }
                    // Downloads land in externalDir/DASHVIEW30/<browseFile>/. For example, browseFile
                    // "Ro" gives externalDir + "/DASHVIEW30/Ro/". initPlayer and initData check the
                    // same place for an existing copy.
                    localDir = StorageHelper.externalDir + "/DASHVIEW30/" + browseFile + "/";
                    // Only the file-name part of videoPath is shown in the title, as extracted by
                    // FileNameUtils.
                    tvPathName.setText(FileNameUtils.extractFileName(videoPath));
                    break;

                case 1:
                    // Type 1 reads the path and duration from the extras bundle. If there are no
                    // extras, videoPath stays null and the title is set from null.
                    if (bundle != null) {
                        videoPath = bundle.getString("arg_key_file_browse_local");
                        browseFile = intent.getStringExtra("arg_key_file_browse_file");
                        videoDuration = bundle.getInt("arg_key_file_browse_videotime");
                    }
                    // A local video has nothing to download, so the download button is removed and
                    // the share button is shown instead.
                    video_down.setVisibility(View.GONE);
                    ijk_share.setVisibility(View.VISIBLE);
                    tvPathName.setText(FileNameUtils.extractFileName(videoPath));
                    break;
            }

        }
        videoView.setKeepScreenOn(true);
        prepareViews();
        // Playback starts here, before progressDialog exists. initData and onStart run after
        // initView returns.
        initPlayer();


        if (deviceType == 0) {
            // For a type-0 video whose browseFile is "Ro", the delete button is hidden. Both
            // switch branches hide it, so the value of retryCount does not change the outcome.
            if (browseFile.equals("Ro")) {
                switch (AppConfig.retryCount) {
                    case 2:
                    case 3:
                        mVideoDel.setVisibility(View.GONE);
                        break;
                    default:
                        mVideoDel.setVisibility(View.GONE);
                        break;
                }
            }

        }

        // This builds the progress dialog with style 0, lets the user cancel it, and attaches the
        // listener built from this activity. It backs both downloadVideo and the running-download
        // check in onPause.
        ActionSheetDialog.DialogBuilder dialogBuilder = new ActionSheetDialog.DialogBuilder(this);
        dialogBuilder.setStyle(0);
        dialogBuilder.setCancelable(true);
        progressDialog = dialogBuilder.build();
        progressDialog.setDialogListener(new VideoDialogListener(this));

    }


    @Override
    protected void initData() {
        super.initData();
        // Registers this activity on RxBus; onDestroy unregisters it.
        RxBus.getInstance().register(this);
        // When a saved copy already exists, the download label is switched to mask_color.
        if (StorageHelper.fileExists(localDir + videoName)) {
            videoViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback resumes whenever the activity becomes visible again after onPause paused it. On
        // the first launch, initPlayer has already called start.
        if (videoView != null) {
            videoView.start();
        }
    }

    private void prepareViews() {

    }

    private void deleteRemoteVideo(DialogInterface dialog, int which) {
        // Playback is stopped before the delete request so the player no longer reads the file
        // being removed.
        videoView.pause();
        videoView.stopPlayback();
        CamApi hisApi;
        // retryCount picks the camera protocol. Cases 1 and 3 use a plain-string service, and case
        // 2 uses an XML service that returns a CamListCmdBean. Any other value sends nothing, so
        // the dialog closes and nothing happens.
        switch (AppConfig.retryCount) {
            case 1:
                hisApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class);
                hisApi.deleteCamFile(remoteFile)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(this::onRemoteDeleted, this::onRemoteDeleteFailed);
                break;
            case 2:
                CamApi novaApi = RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class);
                novaApi.getListCmdWithStr(1, 4003, remoteFile)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(this::onCamDeleted, this::onCamDeleteFailed);
                break;
            case 3:
                CamApi cgiApi = RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class);
                cgiApi.getConfigValue("del", remoteFile)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(this::onDeleteStopped, this::onDeleteStopFailed);
                break;
        }
    }

    private void deleteLocalVideo(DialogInterface dialog, int which) {
        // The path is passed through StorageHelper.remapFromCache before deletion. Then event
        // 10008 with value 6 is posted on RxBus, and the player closes.
        StorageHelper.deleteFile(NewIjkPlayerActivity.this, StorageHelper.remapFromCache(videoPath));
        RxBus.getInstance().post(10008, 6);
        finish();
    }

    /**
     * This success handler and the other two each show the done toast, put position under "index",
     * set result code 0xfffffff8 and finish. The matching failure handlers only toast, so the
     * player stays open.
     */
    private void onRemoteDeleted(String baseBean) {
        CalveRelLog.logError("nq", String.valueOf(baseBean));

        ToastHelper.showShort(getResources().getString(R.string.album_del_done));
        Intent intentMeet = new Intent();
        intentMeet.putExtra("index", position);
        setResult(0xfffffff8, intentMeet);//将position传回列表
        finish();
    }

    private void onRemoteDeleteFailed(Throwable throwable) {
        CalveRelLog.logError("nq", String.valueOf(throwable));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }

    private void onCamDeleted(CamListCmdBean cmd) {
        CalveRelLog.logError("ltnq", String.valueOf(cmd));

        ToastHelper.showShort(getResources().getString(R.string.album_del_done));
        Intent intentMeet = new Intent();
        intentMeet.putExtra("index", position);
        setResult(0xfffffff8, intentMeet);//将position传回列表
        finish();
    }

    private void onCamDeleteFailed(Throwable throwable) {
        CalveRelLog.logError("ltnq", String.valueOf(throwable));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }

    private void onDeleteStopped(String baseBean) {
        CalveRelLog.logError("nq", String.valueOf(baseBean));
        videoView.pause();
        // This handler pauses and stops playback again before finishing, in addition to the stop
        // done in deleteRemoteVideo.
        videoView.stopPlayback();

        ToastHelper.showShort(getResources().getString(R.string.album_del_done));
        Intent intentMeet = new Intent();
        intentMeet.putExtra("index", position);
        setResult(0xfffffff8, intentMeet);//将position传回列表
        finish();
    }

    private void onDeleteStopFailed(Throwable throwable) {
        CalveRelLog.logError("nq", String.valueOf(throwable));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * 释放视频资源
     */
    private void releaseVideo() {
        // The player is paused, then stopped, then released. onKeyDown and onDestroy both call
        // this, so a back press runs it twice.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback(); //释放资源
            videoView.release();
        }
    }

    //系统其他消息回调  Configuration 系统配置信息
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The view does not override configuration handling here; everything is left to the base
        // class.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The state listener is removed before releaseVideo, so the release cannot report a state
        // change that would trigger the engine fallback.
        RxBus.getInstance().unregister(this);
        //移除状态监听
        videoView.removeOnVideoViewStateChangeListener(stateListener);
        releaseVideo();
    }


    //back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases the player itself before finishing. The key event is then reported
        // as not handled, without passing it to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                releaseVideo();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A showing progress dialog means a download is still running. Leaving the screen cancels
        // it, closes the dialog and marks it unfinished for onRestart.
        if (progressDialog.isShowing()) {
            FileDownloader.cancel();
            progressDialog.dismiss();
            downloadFinished = false;
        }

        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When the user comes back after a cancelled download, the failure is shown once and the
        // flag is reset so later restarts stay silent.
        if (!downloadFinished) {
            ToastHelper.showShortRes(R.string.album_download_failed);
            downloadFinished = true;
        }
    }


}
