/*
 * Shows a dash camera's live stream over Wi-Fi and drives the camera with text commands sent
 * through a CamRequester, reading each reply by substring checks such as "OK", "Recording" or "SD
 * card error". On every resume it forces the portrait layout, starts the stream from the URL
 * passed in the intent, and runs a chain of requests: leave playback mode, read the video
 * resolution, then read the recording status. That last step either shows the recording state or
 * sends the record command through RecordCallback. Button clicks start further requests for
 * snapshot, record, resolution, camera switch, gallery and settings, most behind a loading dialog
 * that the reply handlers close. Deferred UI work goes through MessageHandler by message code, and
 * the recording flag is shared with RecordCallback and RecordStatusCallback, which update it from
 * later replies.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import common.logging.core.LogUtil;
import app.widget.popup.ListPopup;
import app.widget.popup.listener.OnItemSelectedListener;
import app.widget.popup.listener.OnPopupStateListener;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.TipPopup;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.SlideAnimationHelper;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Listens to the player so the spinner hides and camera info loads only once video actually plays,
 * and so errors lead to a retry.
 */
public class LiveMStarActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.video_view)
    IjkVideoView video_view; // 播放器
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;  //sd卡图标  （有sd卡）

    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;//sd卡图标  （无sd卡）

    @BindView(R.id.tv_live_resolution)//分辨率图标
    TextImageView tvRes;

    @BindView(R.id.tv_ijk_resolution)//分辨率文字
    TextView mRes;

    @BindView(R.id.cv_live_galley)//相册模式     竖屏
    CardView cvGalley;
    @BindView(R.id.tiv_live_galley)
    TextImageView tivGalley;

    @BindView(R.id.cv_live_record)
    LinearLayout mLive;
    @BindView(R.id.tv_live_record)
    TextImageView tivRecordV;


    @BindView(R.id.cv_live_selfie)
    TextImageView tivPIP;
    @BindView(R.id.tiv_live_selfie_h)
            TextImageView tivRecordH;

    @BindView(R.id.cv_live_camera_id)//当前摄像头
    ImageView ivCamId;

    @BindView(R.id.tv_live_snap)
    TextImageView tivSnap;            //竖屏拍照 按钮
    @BindView(R.id.ll_live_shot)      //竖屏拍照 按钮     线性布局
    LinearLayout llShot;

    @BindView(R.id.iv_live_capture)
    ImageView ivCapture;

    @BindView(R.id.live_vertical_screen)
    LinearLayout mLinearHead;

    @BindView(R.id.live_horizontal_screen)
    LinearLayout mMic_pic;

    @BindView(R.id.fl_ijk_controller_top2)
    LinearLayout mLinearBottom;

    @BindView(R.id.controls)
    ConstraintLayout mFunction;

    @BindView(R.id.iv_hi_file_progress)
    GifImageView gifImageView;

    @BindView(R.id.loading)
    ImageView mProgress;

    @BindView(R.id.tiv_live_mic_v)//静音按钮
    TextImageView tivMicV;

    @BindView(R.id.tiv_ijk_switch_cam)//切换镜头按钮
    TextImageView tivSwitchCam;

    @BindView(R.id.ll_live_shot_h)
    LinearLayout llMicH;

    @BindView(R.id.chronometer)
    Chronometer mTimer;

    @BindView(R.id.timer_head_h)
    Chronometer mLiveVideoTimeH;


    /**
     * Position of the current resolution in resolutionOptions. It preselects the popup item and
     * changes only when the camera accepts a choice or its menu reply matches an option.
     */
    private  int resolutionIndex;
    private boolean landscape = false;
    private String[] resolutionOptions;
    /**
     * Label shown until the camera's real value is read. It is replaced by the
     * Camera.Menu.VideoRes value or by a popup choice the camera confirmed.
     */
    private String resolution = "H/D";
    CamRequester httpClient;
    private String playUrl;
    /**
     * Tracks whether the slide-in controls are shown, so a tap on the video frame toggles them.
     */
    private boolean controlsVisible = false;
    /**
     * Portrait height of the video frame, captured once in initView and restored when leaving
     * landscape.
     */
    private int frameHeight = 0;
    Handler uiHandler;
    /**
     * Mirrors the camera's recording state from status replies. While true, resolution changes are
     * refused, and on some models so are snapshots.
     */
    boolean recording = false;  // 录影状态


    /**
     * Runs UI work by message code: 1 refreshes the resolution labels, 2 and 3 enable or disable
     * the SD-dependent controls, 4 and 5 show or hide the overlay controls, and 6 returns to
     * portrait. It holds the activity weakly so queued or delayed messages, such as the 4-second
     * auto-hide, don't keep a finished activity alive.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<LiveMStarActivity> activityRef;

        MessageHandler(LiveMStarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef.get() == null) return;
            switch (msg.what) {
                case 1:
                    // Drops the last two characters of the stored value before showing it in both
                    // labels; a seven-character value shows as its first five.
                    String r = activityRef.get().resolution.substring(0, activityRef.get().resolution.length() - 2);
                    activityRef.get().mRes.setText(r);
                    activityRef.get().tvRes.setText(r);
                    break;
                case 2:
                    activityRef.get().enableControls();
                    break;
                case 3:
                    activityRef.get().disableControls();
                    break;
                case 4:
                    activityRef.get().setControlsVisible("show");
                    break;
                case 5:
                    activityRef.get().setControlsVisible("hide");
                    break;
                case 6:
                    activityRef.get().setOrientation("Portrait");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public void onPlayStateChanged(int state) {
        // Only the playing and error states are handled; all others are ignored.
        switch (state) {
            // Once frames play, the spinner stops and the animated drawable is loaded into
            // gifImageView, whose visibility showRecordingState and showRecordStart control. The
            // live camera is then queried, and any loading dialog left from a request is closed.
            case IjkVideoView.STATE_PLAYING:
                hideLoading();
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifDrawable);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateCameraIcon();
                TipDialog.dismiss();
                break;
            case IjkVideoView.STATE_ERROR:
                // On a player error the view is refreshed to retry the same stream instead of
                // surfacing the error.
                video_view.refresh();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llMicH.setVisibility(View.GONE);
        mTimer.setVisibility(View.INVISIBLE);
        // 静音按钮
        tivMicV.setTextColor(this.getResources().getColor(R.color.mask_color));
        // 切换镜头按钮
        tivSwitchCam.setTextColor(this.getResources().getColor(R.color.mask_color));
        RxBus.getInstance().register(this);
        video_view.setKeepScreenOn(true);
        // Read before any orientation change, so it holds the layout's portrait height for
        // setOrientation to restore.
        frameHeight = frameLayout.getLayoutParams().height;
        httpClient = new CamRequester();
        // These three device names load a different resolution list. The popup index and
        // queryResolution both match against whichever list is loaded here.
        if ("BL980WiFi".equals(AppConfig.deviceName) ||
                "BL990WiFi".equals(AppConfig.deviceName) ||
                "S6".equals(AppConfig.deviceName)) {
            resolutionOptions = this.getResources().getStringArray(R.array.m_star_resolution_lists);
        } else {
            resolutionOptions = this.getResources().getStringArray(R.array.m_star_resolution_list);
        }
        uiHandler = new MessageHandler(this);
        uiHandler.sendMessageDelayed(Message.obtain(), 60000);

        // May be null; startPlayback then does nothing and switchCamera skips its refresh.
        playUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();
    }

    /**
     * Only configures the player and its listener. Playback starts in onResume through
     * startPlayback, so the spinner shown here stays until STATE_PLAYING.
     */
    protected void initPlayer() { // 初始化播放器

        showLoading();
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConfig.retryCount);
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(player).build());
        // Registers this activity so onPlayStateChanged receives the playing and error states.
        video_view.addOnVideoViewStateChangeListener(this);
        mRes.setText(resolution);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portrait is restored through the handler on every resume, so a landscape layout never
        // carries over.
        uiHandler.sendEmptyMessage(6);
        WaitDialog.show(this, R.string.main_loading);
        // Starts the request chain exitPlaybackMode, then queryResolution, then checkVideoStatus,
        // while the stream starts alongside it.
        exitPlaybackMode();
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TipDialog.dismiss();
        // The stream is stopped and released here and started again by onResume, so it only runs
        // while the activity is in front.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tvRes.cancelAnimation();
        // Stops both services; only WiFiMonitorService is started again, in onStart.
        stopBackgroundServices();
    }

    @Override
    protected void onDestroy() {
        // Clears pending handler messages first, so no delayed hide or portrait switch runs on a
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Pairs with the register call in initView.
        RxBus.getInstance().unregister(this);
    }

    @OnClick({R.id.ijk_back,
            R.id.ijk_settings,
            R.id.cv_live_galley,
            R.id.cv_live_record,
            R.id.cv_live_resolution,
            R.id.cv_live_s_camera,
            R.id.tv_live_snap,
            R.id.tv_live_record_h,
            R.id.tv_live_resolution_h,
            R.id.live_back,
            R.id.ll_live_shot_h,
            R.id.live_vertical_screen,
            R.id.live_horizontal_screen,
            R.id.cv_live_s_mode,
            R.id.cv_live_mic_v,
            R.id.frameLayout})
    public void onViewClicked(View view) {
        // Portrait and landscape variants of back, resolution, record and snapshot each share one
        // handler.
        switch (view.getId()) {

            // back
            case R.id.ijk_back:
            case R.id.live_back:
                handleBack();
                break;
            case R.id.cv_live_s_mode:
            case R.id.cv_live_mic_v:          // 静音按钮
                showToast(R.string.note_not_support);
                break;
            case R.id.cv_live_galley:          //相册按钮
                WaitDialog.show(this, R.string.main_loading);
                openGallery();
                break;
            case R.id.ijk_settings:            // 设置按钮
                // When isFastClick reports a repeated tap, the click is dropped and no settings
                // request is sent.
                if (isFastClick()) return;
                openCameraSettings();
                break;
            case R.id.cv_live_resolution:          // 竖屏分辨率设置
            case R.id.tv_live_resolution_h:          // 横屏分辨率设置
                // Only the landscape button starts the level animation on tvRes, but dismissing
                // the popup reverses it in both cases.
                showResolutionPicker(view.getId() == R.id.tv_live_resolution_h);
                break;

            // record
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (isFastClick()) return;
                // The loading dialog opened here is closed by RecordCallback or
                // RecordStatusCallback.
                WaitDialog.show(this, R.string.main_loading);
                // true makes the reply handlers show result toasts and skips the time sync that
                // the silent startup call does.
                toggleRecording(true);
                break;

            // snap capture
            case R.id.ll_live_shot_h:
            case R.id.tv_live_snap:
                takeSnapshot();
                break;

            case R.id.cv_live_s_camera:            // switch camera button
                WaitDialog.show(this, R.string.main_loading);
                toggleCamera();
                break;

            case R.id.live_vertical_screen:     //全屏按钮      竖屏
            case R.id.live_horizontal_screen: //全屏按钮     横屏
                // The same two buttons flip between layouts based on the current landscape flag.
                setOrientation(landscape ? "Portrait" : "Landscape");
                break;

            case R.id.frameLayout:
                // Tapping the video toggles the overlay controls.
                setControlsVisible(controlsVisible ? "hide" : "show");
                break;
            default:
                break;
        }
    }

    /* UI helpers */
    final void showRecordingState() {
        // Switches both record buttons to the stop icon and reveals the recording animation; this
        // runs when a status reply reports recording.
        gifImageView.setVisibility(View.VISIBLE);
        tivRecordV.setText(R.string.live_video_stop);

        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_stop_video);


        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_stop_video);
    }

    final void showRecordStart() {
        // Reverse of showRecordingState: hides the animation and restores the start icon and text.
        gifImageView.setVisibility(View.INVISIBLE);

        tivRecordV.setText(R.string.live_video_start);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_start_video);


        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_start_video);
    }

    private void updateCameraIcon() {
        // Reads which camera feeds the preview. A reply containing "front" picks the front icons,
        // and any other reply picks the rear ones.
        httpClient.sendCommand("get", "Camera.Preview.Source.1.Camid", new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                ivCamId.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(s.contains("front") ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
                tivPIP.setDrawableTop(tivPIP,
                        s.contains("front") ? R.mipmap.domestic_live_camera_f : R.mipmap.domestic_live_camera_r);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                // If the camera can't be asked, the camera badge is hidden rather than left
                // showing an old value.
                ivCamId.setVisibility(View.GONE);
            }
        });
    }

    private void openCameraSettings() {
        // Settings open only when the status reply lacks "Recording", or when the request fails;
        // opening them finishes this activity.
        httpClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                startNewActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void onSuccess(String s) {
                if (s.contains("Recording")) {
                    showToast(R.string.live_stop_video);
                } else {
                    startNewActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }
        });
    }

    private void toggleRecording(boolean showFeedback) {
        // The same "record" value is sent whether the camera is recording or not. RecordCallback
        // learns the outcome by reading the status afterwards.
        httpClient.setConfig("set", "Video", "record", new RecordCallback(this, showFeedback));
    }

    private void showResolutionPicker(boolean fromNew) {
        // A resolution change is refused while the camera records.
        if (recording) {
            showToast(R.string.live_stop_video);
            return;
        }
        if (fromNew) tvRes.startLevelAnimation(getApplicationContext(), tvRes, true);


        ListPopup.Builder builder = new ListPopup.Builder(this);
        builder.setStateListener(new OnPopupStateListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                tvRes.startLevelAnimation(getApplicationContext(), tvRes, false);
            }
        });
        builder.setWidth(600);
        builder.setHeight(580);
        // resolutionIndex marks the current option, and the chosen label string itself is what
        // gets sent to the camera.
        builder.setItems(resolutionOptions, resolutionIndex, R.color.ic_connection_cam, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String resolution) {
                WaitDialog.show(LiveMStarActivity.this, R.string.main_loading);
                // The loading dialog shown here closes at the PLAYING state after applyResolution
                // restarts the stream.
                applyResolution(index, resolution);
            }
        }).show();
    }

    private void applyResolution(final int index, final String resolution) {
        // The stream is torn down before the camera changes resolution, and it is restarted on
        // every reply, success or failure.
        video_view.stopPlayback();
        video_view.release();
        httpClient.setConfig("set", "Videores", resolution, new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                startPlayback();
                // The index, the label and the handler refresh are stored only when the reply has
                // "OK", so a rejected choice keeps the old selection.
                if (s.contains("OK")) {
                    showToast(R.string.note_settings_done);
                    resolutionIndex = index;
                    LiveMStarActivity.this.resolution = resolution;
                    uiHandler.sendEmptyMessage(1);
                } else {
                    showToast(R.string.dash_setting_error);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                startPlayback();
                showToast(R.string.dash_setting_error);
            }
        });
    }

    private void takeSnapshot() {
        // Only the BL980WiFi and BL990WiFi names block snapshots while recording; other models
        // send the capture command regardless.
        if (("BL980WiFi".equals(AppConfig.deviceName) ||
                "BL990WiFi".equals(AppConfig.deviceName)) && recording) {
            showToast(R.string.live_stop_video);
        } else {
            httpClient.setConfig("set", "Video", "capture", new CamObserver<String>() {
                @Override
                protected void onSuccess(String s) {
                    // Replies are checked in order: "OK" first, then "SD card error", and any
                    // other text counts as a failed capture.
                    if (s.contains("OK")) {
                        showToast(R.string.live_captured);
                    } else if (s.contains("SD card error")) {
                        showToast(R.string.live_no_tf);
                    } else {
                        showToast(R.string.live_capture_failed);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    showToast(R.string.live_capture_failed);
                    LogUtil.debug(String.valueOf(e));
                }
            });
        }
    }

    private void openGallery() {
        // Uses the same gate as openCameraSettings. While recording, the dialog is closed and a
        // toast shown; otherwise, or if the status request fails, the photo list opens and this
        // activity finishes.
        httpClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                if (s.contains("Recording")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_stop_video);
                } else {
                    startNewActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                startNewActivity(MstarCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    final void syncDeviceTime() {
        // Sends the phone's local time as year, month, day, hour, minute and second joined by $
        // characters. The reply is ignored on success and on failure.
        long now = System.currentTimeMillis();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault());
        String time = fmt.format(now);
        httpClient.setConfig("set", "TimeSettings", time, new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {

            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    final void showRecordResult(boolean success) {
        // Chooses the toast after a record toggle: true when the status reply reports recording,
        // false when it reports standby.
        if (success) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    /* private logic */
    private void setOrientation(String mode) {
        // Queued before the layout switch, so when the show message runs, the new landscape flag
        // and visibilities are already set and the matching controls slide in.
        uiHandler.sendEmptyMessage(4);
        switch (mode) {
            // Hides the portrait panels, shows the three overlay bars, goes full screen and lets
            // the frame fill the window.
            case "Landscape":  //横屏
                landscape = true;
                mLiveVideoTimeH.setVisibility(View.INVISIBLE);
                mFunction.setVisibility(View.GONE);
                mLive.setVisibility(View.GONE);    //底部按钮
                mLinearHead.setVisibility(View.VISIBLE);
                mMic_pic.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case "Portrait":
                landscape = false;
                mFunction.setVisibility(View.VISIBLE);
                mLive.setVisibility(View.VISIBLE);
                mLinearHead.setVisibility(View.GONE);
                mMic_pic.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // When the captured height is zero, the frame's size is left as it is.
                if (frameHeight != 0) {
                    frameLayout.getLayoutParams().height = frameHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            default:
                break;
        }
    }

    private void setControlsVisible(String action) {
        switch (action) {
            case "show":
                controlsVisible = true;
                // Landscape slides in three edge bars; portrait slides in only the bottom record
                // bar.
                if (landscape) {
                    SlideAnimationHelper.getInstance().showFromRight(mMic_pic, 300);
                    SlideAnimationHelper.getInstance().showFromTop(mLinearHead, 300);
                    SlideAnimationHelper.getInstance().showFromBottom(mLinearBottom, 300);
                } else {
                    SlideAnimationHelper.getInstance().showFromBottom(mLive, 300);
                }
                // The 4-second hide message is queued only when isFastClick(4000) does not report
                // a recent call; otherwise the controls stay until hidden some other way.
                if (isFastClick(4000)) return;
                uiHandler.sendEmptyMessageDelayed(5, 4000);
                break;
            case "hide":
                // Hiding has no timer; it slides the same views back out.
                controlsVisible = false;
                if (landscape) {
                    SlideAnimationHelper.getInstance().hideToRight(mMic_pic, 300);
                    SlideAnimationHelper.getInstance().hideToTop(mLinearHead, 300);
                    SlideAnimationHelper.getInstance().hideToBottom(mLinearBottom, 300);
                } else {
                    SlideAnimationHelper.getInstance().hideToBottom(mLive, 300);
                }
                break;
            default:
                break;
        }
    }

    private void handleBack() {
        // In landscape, back first returns to portrait; only a back press in portrait closes the
        // activity.
        if (landscape) {
            uiHandler.sendEmptyMessage(6);
        } else {
            finish();
        }
    }

    private void disableControls() {
        // Runs after an SD card error reply. It shows the no-card badge, greys the snapshot,
        // gallery and record buttons, and makes gallery and snapshot unclickable.
        ijk_img_sd.setVisibility(View.GONE);
        ijk_img_sd_no.setVisibility(View.VISIBLE);

        // 拍照按钮
        ivCapture.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.mask_color)));
        tivSnap.setTextColor(getResources().getColor(R.color.mask_color));

        // 相册按钮
        tivGalley.setTextColor(getResources().getColor(R.color.mask_color));

        // 录像按钮
        tivRecordV.setTextColor(getResources().getColor(R.color.mask_color));
        cvGalley.setClickable(false);
        tivSnap.setClickable(false);
        llShot.setClickable(false);
    }

    private void enableControls() {
        // Undoes disableControls after an "OK" reply; the snapshot text turns white while the
        // gallery and record text turn black.
        ijk_img_sd.setVisibility(View.VISIBLE);
        ijk_img_sd_no.setVisibility(View.GONE);
        // 拍照按钮
        ivCapture.setImageTintList(null);
        tivSnap.setTextColor(this.getResources().getColor(R.color.white));
        // 相册按钮
        tivGalley.setTextColor(this.getResources().getColor(R.color.black));

        // 录像按钮
        tivRecordV.setTextColor(getResources().getColor(R.color.black));
        cvGalley.setClickable(true);
        tivSnap.setClickable(true);
        llShot.setClickable(true);

    }

    private void startPlayback() {
        // Without a URL from the intent, nothing plays.
        if (playUrl != null) {
            video_view.setUrl(playUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void switchCamera(String newCamId) {
        // Sends only the target camera with the setcamid action.
        httpClient.setConfig("setcamid", "Camera.Preview.Source.1.Camid", newCamId, new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {

                // Asking for rear without an "OK" reply means no rear camera answered, so the
                // switch button is greyed and a toast shown.
                if (newCamId.equals("rear") && !s.contains("OK")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_rear);
                    tivPIP.setTextColor(getResources().getColor(R.color.mask_color));

                } else if (s.contains("OK")) {
                    // On success the stream is refreshed so the new camera's picture appears; the
                    // loading dialog then closes at the PLAYING state.
                    if (playUrl != null) {
                        video_view.refresh();
                    }
                    tivPIP.setTextColor(getResources().getColor(R.color.black));

                } else {
                    TipDialog.dismiss();
                    tivPIP.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    private void toggleCamera() {
        // Reads the current camera and requests the other one. For example, a reply with "OK" and
        // "front" calls switchCamera("rear"), while a reply without "OK" just closes the dialog.
        // If both words appear, front is tested first.
        httpClient.sendCommand("get", "Camera.Preview.Source.1.Camid", new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                if (s.contains("OK") && s.contains("front")) {
                    switchCamera("rear");
                } else if (s.contains("OK") && s.contains("rear")) {
                    switchCamera("front");
                } else {
                    TipDialog.dismiss();
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    final void showToast(int msg) {
        // A toast is dropped when isFastClick(2000) reports a recent call; otherwise a
        // bottom-aligned TipPopup shows the message.
        if (isFastClick(2000)) return;

        TipPopup.Builder builder = new TipPopup.Builder(this);
        builder.setMessage(msg);
        builder.setDuration(1000);
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }

    private void showLoading() {
        // The visibility checks avoid redundant changes; showLoading runs before playback and
        // hideLoading runs at STATE_PLAYING.
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private void queryResolution() {
        httpClient.sendCommand("get", "Camera.Menu.*", new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                // Splits the reply into lines and uses only the first Camera.Menu.VideoRes line.
                // For example, a line Camera.Menu.VideoRes=X sets resolution to X, and if X equals
                // option 2, resolutionIndex becomes 2; with no match the index keeps its old
                // value.
                String[] lines = s.split("\\n");
                for (String line : lines) {
                    if (line.contains("Camera.Menu.VideoRes=")) {
                        String videoRes = line.replace("Camera.Menu.VideoRes=", "");
                        resolution = videoRes;
                        for (int i = 0; i < resolutionOptions.length; i++) {
                            if (resolutionOptions[i].equals(resolution)) {
                                resolutionIndex = i;
                                break;
                            }
                        }
                        uiHandler.sendEmptyMessage(1);
                        break;
                    }
                }
                // The status check follows whether or not a resolution line was found, and it also
                // follows a failed request.
                checkVideoStatus();
            }

            @Override
            protected void onFailure(Throwable e) {
                checkVideoStatus();
            }
        });
    }

    private void stopBackgroundServices() {
        // Called from onStop; stops both services.
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    private void checkVideoStatus() {
        httpClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {

            @Override
            protected void onSuccess(final String videoStatus) {
                CalveRelLog.logDebug("dev", "LiveMStarActivity_videoStatus_s:" + videoStatus);
                // recording is true only when the reply has both "Videomode" and "Recording".
                recording = videoStatus.contains("Videomode") && videoStatus.contains("Recording");
                if (videoStatus.contains("Videomode") && videoStatus.contains("Recording")) {
                    TipDialog.dismiss();
                    // The camera is already recording, so the stop state is shown and the camera's
                    // clock is synced.
                    showRecordingState();
                    syncDeviceTime();
                } else {
                    // Otherwise the record command is sent without feedback toasts, and
                    // RecordCallback then syncs the time.
                    toggleRecording(false);
                }
            }


            @Override
            protected void onFailure(Throwable throwable) {
                // A failed status read shows a connection dialog with the error message; one
                // action only dismisses the dialog and the other finishes the activity through
                // closeActivity.
                TipDialog.dismiss();
                CalveRelLog.logError("dev", "initVideoStatus_videoStatus_throwable:" + throwable.getMessage());
                final ConfirmDialog dialog = ConfirmDialog.create(LiveMStarActivity.this);
                dialog.showConfirm(dialog, false, getResources().getString(R.string.album_note) + " : " + throwable.getMessage(), getResources().getString(R.string.wifi_connect_error), dialog::dismiss,
                        this::closeActivity);
            }

            private void closeActivity() {
                finish();
                // Plays the slide animations in the order opposite to the forward transitions.
                overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
            }
        });
    }

    private void exitPlaybackMode() {
        // Leaves the camera's playback mode before live use; any reply, and a failure, continues
        // to queryResolution.
        httpClient.setConfig("set", "Playback", "exit", new CamObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                queryResolution();
                // Only an "OK" or "SD card error" reply changes the SD-dependent controls; any
                // other text leaves them as they are.
                if (s.contains("OK")) {
                    uiHandler.sendEmptyMessage(2);
                } else if (s.contains("SD card error")) {
                    showToast(R.string.live_no_tf);
                    uiHandler.sendEmptyMessage(3);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                queryResolution();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on each onStart and stopped in onStop, so monitoring runs only while the
        // activity is visible.
        Intent serviceIntent = new Intent(this, WiFiMonitorService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(serviceIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so landscape collapses to portrait before the activity can
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
