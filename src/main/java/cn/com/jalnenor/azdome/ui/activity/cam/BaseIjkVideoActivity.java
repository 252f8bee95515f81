/*
 * Abstract base for the live-video screen. registerEventBus subscribes to RxBus, reads the stream
 * URL from the intent, starts an IjkPlayer on it and builds the action-sheet dialog. onStart
 * starts WiFiMonitorService, onPause stops and releases the player, and onDestroy releases it
 * again and unsubscribes. The CamView callback showToast switches between recording and idle
 * controls. Subclasses fill in the empty hooks for recording, capture, playback and rotation.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.hi.settings.HiSettingPresenter;
import app.camera.CamPresenter;
import app.camera.CamView;
import app.cam.rx.CamRequester;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.dialog.LoadingDialog;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;

import pl.droidsonroids.gif.GifImageView;

public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<CamPresenter> implements CamView, OnVideoViewStateChangeListener {

    @BindView(R.id.ijk_video)
    IjkVideoView video_view;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;

    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;

    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;

    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;

    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;

    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.ijk_view)
    View ijk_view;

    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;

    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;

    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;

    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;

    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;

    @BindView(R.id.giv_demo)
    GifImageView gifImageView;

    @BindView(R.id.tv_resolution)
    TextView tv_rec;

    @BindView(R.id.ijk_record)
    ImageView ijk_record;

    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;

    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;

    @BindView(R.id.ijk_view_top)
    View ijk_view_top;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;

    @BindView(R.id.timer_ijk_video)
    Chronometer mTimer;


    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout captureRL_horizontal;

    @BindView(R.id.ijk_switch)
    LinearLayout ijk_switch;


    /**
     * Taken from the "arg_key_file_browse_url" extra in registerEventBus and may be null if the
     * extra is missing.
     */
    protected String fileBrowseUrl;
    /**
     * Starts at 0, so the first isFastClick call always sees a large gap and counts as a normal
     * click.
     */
    protected long lastClickTime;
    protected PrefsHelper fileHelper;
    protected ActionSheetDialog dialog;
    protected HiViewModel hiViewModel;

    protected int mode = 1;
    protected boolean autoPlay = true;
    protected boolean isStarted = true;
    protected boolean isCapturing = true;
    protected boolean isSnapEnabled = true;

    protected boolean isRecordingFlag = false;
    protected boolean isMuted = false;
    /**
     * Cleared after the first setupPlayer call, so the state listener is added to video_view only
     * once.
     */
    protected boolean needsListener = true;
    protected boolean isFullScreen = false;
    protected boolean isVisibleControls = true;

    protected int errorCount = 0;
    protected CamRequester apHelper = new CamRequester();
    /**
     * Set in initView from the frame layout's params, so it can be a positive size or a negative
     * MATCH_PARENT or WRAP_CONTENT constant.
     */
    protected int frameHeight = 0;


    protected String mediaName;

    /**
     * A message of "1" shows the recording controls; any other value also turns off isSnapEnabled
     * before showing the idle controls.
     */
    @Override
    public void showToast(String message) {
        if (message.equals("1")) {
            showRecordingControls();
        } else {
            isSnapEnabled = false;
            showIdleControls();
        }
    }

    /**
     * Shows or hides the same five views as showRecordingControls, but each with the opposite
     * setting.
     */
    protected void showIdleControls() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter getPresenter() {
        // Each call builds a new presenter instance.
        return HiSettingPresenter.newInstance();
    }


    protected void showProgress2() {
        // The check keeps repeated calls from toggling ijk_horizontal again; the spinner and
        // ijk_horizontal are never visible together.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    protected void hideProgress2() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    protected void showToast2(String msg) {
        // Opens the shared loading dialog instead of a toast; it stays up until
        // LoadingDialog.dismiss is called.
        LoadingDialog.show(this, msg, false);
    }

    protected void showRecordingControls() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    public void initDialog() {
        // Style 2 and cancelable are set on the builder before build, and the dialog's events go
        // to a BaseActivityCallback for this activity.
        final ActionSheetDialog.DialogBuilder builder = new ActionSheetDialog.DialogBuilder(this);
        builder.setStyle(2);
        builder.setCancelable(true);
        dialog = builder.build();
        dialog.setDialogListener(new BaseActivityCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_view.release();
        // Pairs with the register call in registerEventBus.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void openAlbum() {

    }

    protected void startWifiService() {
        Intent intent = new Intent(BaseIjkVideoActivity.this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android O, a background app can start a service only with startForegroundService,
        // and that service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Configures a new IjkPlayer on a SurfaceView, then sets the URL and starts playback. The
     * spinner is shown first and the retry count comes from AppConfig.
     */
    protected void setupPlayer() {
        showProgress2();
        final IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConfig.retryCount);
        final PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build();


        // The config has to be applied before setUrl and start so that playback uses this player.
        video_view.setPlayerConfig(playerConfig);
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);

        // Register the state listener only once
        if (needsListener) {
            video_view.addOnVideoViewStateChangeListener(BaseIjkVideoActivity.this);
            // Flips the flag to false, so later calls skip this block and add no duplicate
            // listener.
            needsListener = !needsListener;
        }
    }

    /**
     * Reuses the player config already on video_view and does nothing when there is no URL.
     */
    protected void restartPlayback() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    protected void stopWifiService() {
        Intent intent = new Intent(BaseIjkVideoActivity.this, WiFiMonitorService.class);
        stopService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops and the player is released on every pause; nothing in this class restarts
        // it on resume.
        video_view.stopPlayback();
        video_view.release();
    }

    protected void onRecordingStarted() {

    }

    protected void onRecordingStopped() {
    }

    protected void onPlaybackStarted() {
    }

    protected void onPlaybackPaused() {
    }

    protected void onCaptureDone() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        startWifiService();
    }

    protected void onVideoStateChanged() {
    }

    protected void setControlsVisibility(int visibility) {
        // The same visibility value is applied to the app bar and both overlay views.
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    protected void dismissDialog() {
        // dialog is built in initDialog, so this must not run before registerEventBus.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void onScreenRotated() {
    }

    // Full screen (landscape) and back; each live view lays itself out
    protected void toggleOrientation() {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        RxBus.getInstance().register(BaseIjkVideoActivity.this);
        // The URL is read before setupPlayer because the player needs it.
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        setupPlayer();

        initDialog();
        // Backed by the application context, so it does not keep this activity alive.
        fileHelper = new PrefsHelper(CalveRelApplication.getInstance(), true);
    }

    // True when called again within 1.5 s of the last accepted call
    @Override
    protected boolean isFastClick() {
        // Example: if the last accepted click was at 10000 ms, a call at 11000 ms gives d = 1000
        // and returns true without moving lastClickTime, while a call at 11600 ms gives d = 1600
        // and returns false with lastClickTime set to 11600. A d of zero or less is also treated
        // as a normal click.
        long l = System.currentTimeMillis();
        long d = l - lastClickTime;
        if (0 < d && d < 1500) {
            return true;
        } else {
            lastClickTime = l;
        }
        return false;
    }

    public void onFullScreenToggled() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the ijk player view is shown; the switch bar, timer and alternative surface start
        // hidden.
        ijk_switch.setVisibility(View.GONE);
        video_view.setKeepScreenOn(true);
        // The frame's original height is saved so it can be restored after layout changes.
        frameHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);
    }
}
