/*
 * Runs the live-view screen for a Wi-Fi dash camera. It plays the camera stream in an
 * IjkVideoView, reads and changes camera state over HTTP through CamRequester and a Retrofit
 * CamApi, and mirrors recording, microphone, resolution and card status in the UI. initData,
 * initView and onStart send batches of asynchronous requests. Their replies fill instance flags
 * such as isRecord and noRearCamera and the shared statics in AppConfig, which the click handlers
 * later read. Camera events arrive as JSON on RxBus code 9002 and become message codes that
 * MyHandler handles on its own thread. Recording time is shown by two Chronometers started from
 * the camera's recordTimeCouter, while setRec counts down to the next segment boundary and
 * restarts itself there.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cam.api.CamApi;
import app.hi.settings.HiSettingPresenter;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.widget.popup.ListPopup;
import app.widget.popup.listener.OnPopupStateListener;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.SlideAnimationHelper;
import cn.com.privemex.util.ToastHelper;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.fenrovia.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import common.logging.core.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the player's state listener so onPlayStateChanged can restart or refresh the stream.
 * Most flags below are written from network callbacks and read by click handlers, so each one
 * reflects the last reply that has arrived.
 */
public class LiveHiActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    @BindView(R.id.video_view)
    IjkVideoView video_view;

    @BindView(R.id.progress)
    ImageView mProgress;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(R.id.tv_model)
    TextImageView mTvModel;
    @BindView(R.id.resolution_text)
    TextView mResolutionText;
    @BindView(R.id.tv_resolution)
    TextImageView tvRes;
    @BindView(R.id.tv_snap)
    TextImageView tvSnapshot;

    @BindView(R.id.mic_image)
    ImageView mMicImage;
    @BindView(R.id.mic_pic)
    LinearLayout mMic_pic;


    //更换摄像头提示
    @BindView(R.id.tv_live_two_h)
    TextImageView mTvLiveText;
    @BindView(R.id.switch_ic)
    ImageView mImageForR;

    //ijk_top
    @BindView(R.id.linear_head)
    LinearLayout mLinearHead;
    //TimeCounter
    @BindView(R.id.capture_timer)
    Chronometer mTimer;
    @BindView(R.id.capture_video_time_h)
    Chronometer mLiveVideoTimeH;
    //ijk_bottom
    @BindView(R.id.linear_bottom)
    LinearLayout mLinearBottom;

    @BindView(R.id.sw_cam_r)
    CardView mSwitch;

    @BindView(R.id.tv_live_record_v)
    TextImageView mLiveRecordH;

    @BindView(R.id.rec_linear)
    LinearLayout linear_rec;

    @BindView(R.id.app_bar_ijk)
    AppBarLayout app_bar;
    @BindView(R.id.function_bar_ijk)
    ConstraintLayout mFunction;
    @BindView(R.id.live_ijk)
    LinearLayout mLive;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.cv_live_picturein_picture)
    CardView mPicInPic;
    @BindView(R.id.gifView)
    GifImageView gifImageView;

    //视频请求地址
    private String videoUrl;

    //是否以竖屏模式显示视频
    private boolean isPortrait = true;
    //单击播放窗口时是否隐藏播放控制器
    private boolean isControllerTop = true;
    /**
     * Portrait height of frameLayout, captured in initView. A value of 0 means it was never read,
     * and toVertical then leaves the size unchanged when returning to portrait.
     */
    private int height = 0;//保存竖屏时的高度

    /**
     * Request helper used for every camera call on this screen. Each call takes a CamObserver
     * whose onSuccess or onFailure receives the reply.
     */
    private CamRequester cameraApi = new CamRequester();
    /**
     * Raw capability codes from requestResolution, indexed in step with s10Key. setResolution
     * sends s10My[position] to the camera, and openCameraSettings copies this array into
     * AppConfig.CameraSettings.resolutions.
     */
    private String[] s10My = new String[10];
    /**
     * Display labels for the resolution popup. requestResolution builds two or three of them, one
     * per capability code.
     */
    private String[] s10Key = new String[10];

    /**
     * Current MEDIAMODE value read by requestResolution. It is matched against s10My to pick index
     * and is read by switchCamera, so it stays null until that reply arrives.
     */
    private String mCurrentResolution;
    /**
     * Base of the value mapped in snap's one-shot timer. With 1, the single tick 0 maps to 1 - 0 =
     * 1.
     */
    protected int timeout = 1;
    /**
     * True until startPlayer first registers this activity as a state listener, then cleared.
     * Later startPlayer calls from onResume or the error branch therefore do not add the listener
     * again.
     */
    private boolean state = true;
    /**
     * Lets the error branch of onPlayStateChanged call refresh only once. openCameraSettings also
     * clears it before leaving the screen.
     */
    private boolean refresh = true;
    /**
     * False until the first playing-state callback, which dismisses the startup tip once. initView
     * resets it.
     */
    private boolean isFirstClair = false;
    /**
     * Whether the camera is recording. It is set from brecing replies, start/stop results and
     * emergency messages, and it gates showClair, showResolution, openGallery and
     * openCameraSettings.
     */
    private boolean isRecord = true;
    /**
     * Read only in the playing-state branch, as an alternative to AppConfig.autoConnect for
     * loading the flash GIF.
     */
    private boolean flag = false;
    /**
     * Allows one snapshot request at a time. snap clears it before sending, and the reply handlers
     * set it again.
     */
    private boolean canSnap = true;
    /**
     * Set when the rear-camera probe reports no rear stream. switchCamera then only shows the
     * no-rear warning.
     */
    private boolean noRearCamera = false;
    /**
     * When true, switchCamera and openCameraSettings show warnings instead of sending requests.
     */
    private boolean isWifiOn = false;
    /**
     * Microphone state, mirrored from the HiViewModel LiveData and from AUDIO replies.
     * changeMicState sends the opposite of this value.
     */
    private boolean isMicOn = true;
    /**
     * Set from the emrrecord field of system-info replies. While it is true, the record button
     * shows a warning instead of toggling.
     */
    private boolean isEmergency = false;

    /**
     * Holds REC_SPLIT_TIME as a string of seconds. initData writes it and syncTimeWithCamera reads
     * it.
     */
    private PrefsHelper prefs;

    /**
     * A MyHandler created in initData. Messages posted from rxBusEvent are handled on the looper
     * of the thread that created it.
     */
    private Handler mHandler;
    /**
     * Subscription of the current setRec countdown. Each new countdown replaces it. It is disposed
     * before any restart, in hideClair and in onDestroy, so an old countdown cannot restart the
     * timers.
     */
    private Disposable mDisposable;
    private HiViewModel hiViewModel;
    /**
     * Camera id string from the firmware-info reply. The value "0" selects the front-camera icons.
     */
    private String previewCamId;
    /**
     * Segment length in seconds (60, 180 or 300) from the REC_SPLIT_TIME reply in initData. It is
     * 0 until that reply arrives, which suppresses the countdowns in the handler and in
     * toVertical.
     */
    private int timeSplit = 0;
    /**
     * Seconds already recorded, last read from recordTimeCouter. toVertical passes it to
     * startClair when the orientation changes.
     */
    private int recordSeconds = 0;
    /**
     * Position of the current resolution in both s10My and s10Key. The popup preselects it and
     * ignores taps on it.
     */
    private int index = 0;
    // count the responses of each concatenated settings request
    private int recResponseCount = 0;
    /**
     * Counts replies of the LDC, OSD and AUDIO chain in loadSettings; case n handles the nth
     * reply.
     */
    private int audioResponseCount = 0;
    /**
     * Counts replies of the ENC_PAYLOAD_TYPE, BOOTSOUND, GSR_PARKING and LAPSE_INTERVAL chain in
     * loadSettings.
     */
    private int parkResponseCount = 0;

    /**
     * Turns the event codes posted by rxBusEvent into timer, dialog and indicator changes. It
     * reaches the activity through mHiActivity, and the default Handler constructor binds it to
     * the looper of the thread running initData.
     */
    public static class MyHandler extends Handler {
        /**
         * Used as the Context for the DialogActivity intent in case 1 and for the emergency dialog
         * in case 5.
         */
        Activity activity;
        WeakReference<LiveHiActivity> mHiActivity;

        MyHandler(LiveHiActivity activity) {
            this.activity = activity;
            mHiActivity = new WeakReference<LiveHiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 opens DialogActivity, 5 begins the emergency display, 6 ends it, 7 reacts to
            // a rear-camera plug change, and 9 shows or hides the recording indicator. Any other
            // code leaves the switch with no action.
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(activity, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mHiActivity.get().startActivity(intent);
                    break;
                case 5:
                    // The emergency state changes the timers and shows the dialog only when a
                    // usable card was reported (loggedIn).
                    if (AppConfig.loggedIn) {
                        // Stops the chronometers and cancels the segment countdown before
                        // re-reading the record time, so the reply below starts the timers from
                        // the camera's counter.
                        mHiActivity.get().stopClair();
                        if (mHiActivity.get().mDisposable != null) {
                            mHiActivity.get().mDisposable.dispose();
                        }
                        // For one particular wifiName the record time is not re-read, so the
                        // chronometers stay stopped.
                        if (!("GS63Pro".equals(AppConfig.wifiName))) {
                            mHiActivity.get().cameraApi.getStatus(new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    Map<String, String> parsedSystemInfo = new TreeMap<>();
                                    CameraResponseParser.parseVars(response, parsedSystemInfo);
                                    // A reply without recordTimeCouter makes requireNonNull throw
                                    // here, so the timers are not restarted.
                                    mHiActivity.get().recordSeconds = Integer.parseInt(Objects.requireNonNull(parsedSystemInfo.get("recordTimeCouter")));
                                    mHiActivity.get().startClair(mHiActivity.get().recordSeconds);
                                    // Countdown to the next segment boundary uses timeSplit + 20 -
                                    // recordSeconds. For example, timeSplit 60 and recordSeconds
                                    // 30 give a 50 s countdown. With timeSplit still 0, none starts.
                                    if (mHiActivity.get().timeSplit != 0)
                                        mHiActivity.get().setRec(mHiActivity.get().timeSplit + 20 - mHiActivity.get().recordSeconds);
                                }

                                @Override
                                protected void onFailure(Throwable e) {

                                }
                            });
                        }

                        // Marks recording as off for the emergency and dismisses any tip before
                        // the emergency dialog opens.
                        mHiActivity.get().isRecord = false;
                        mHiActivity.get().hideTip();
                        SYSDiaLogUtils.e(activity, SYSDiaLogUtils.SYSDiaLogType.IosType, mHiActivity.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case 6:
                    // End of the emergency. The timers are reset and re-synced from
                    // recordTimeCouter. Unlike code 5, the countdown here is timeSplit -
                    // recordSeconds, e.g. 180 - 70 = 110 s.
                    mHiActivity.get().stopClair();
                    if (mHiActivity.get().mDisposable != null) {
                        mHiActivity.get().mDisposable.dispose();
                    }
                    mHiActivity.get().cameraApi.getStatus(new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> parsedSystemInfo = new TreeMap<>();
                            CameraResponseParser.parseVars(response, parsedSystemInfo);
                            mHiActivity.get().recordSeconds = Integer.parseInt(Objects.requireNonNull(parsedSystemInfo.get("recordTimeCouter")));
                            mHiActivity.get().startClair(mHiActivity.get().recordSeconds);

                            if (mHiActivity.get().timeSplit != 0)
                                mHiActivity.get().setRec(mHiActivity.get().timeSplit - mHiActivity.get().recordSeconds);
                        }

                        @Override
                        protected void onFailure(Throwable e) {

                        }
                    });
                    // Closes the emergency dialog opened by code 5, then restores the recording
                    // flag and indicators.
                    SYSDiaLogUtils.b();
                    mHiActivity.get().isRecord = true;
                    mHiActivity.get().showClair();
                    break;
                case 9:
                    // msg.obj holds arg1 of the motion message. The string "1" shows the
                    // indicator; anything else hides it and stops the timers through hideClair.
                    if (msg.obj.equals("1"))
                        mHiActivity.get().showClair();
                    else
                        mHiActivity.get().hideClair();
                    break;
                case 7:
                    // With a usable card, the rear stream is probed again and a toast announces
                    // it. The resolution list is re-read whether or not a card is present.
                    if (AppConfig.loggedIn) {
                        mHiActivity.get().refreshRearView();
                        ToastHelper.showShortRes(R.string.note_rear_camera);
                    }
                    mHiActivity.get().requestResolution();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration lets rxBusEvent receive code 9002; onDestroy unregisters.
        RxBus.getInstance().register(this);
        // Created here so it binds to the thread that runs initData; rxBusEvent posts all camera
        // events to it.
        mHandler = new MyHandler(this);

        prefs = new PrefsHelper(CalveRelApplication.getInstance(), true);
        // Domestic mode 1 or 2 marks Wi-Fi as connected in the global AppConfig. Other values
        // leave that flag unchanged.
        int domesticMode = prefs.getInt("Domestic", 0);
        if (domesticMode == 1 || domesticMode == 2) {
            AppConfig.wifiConnected = true;
        }

        //获取视频请求地址，开启播放
        videoUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        // Starts the stream as soon as the URL is known. initView sets the same URL again once the
        // preview camera is confirmed.
        startPlayer();

        // The REC_SPLIT_TIME reply is mapped to seconds and stored in both timeSplit and prefs;
        // syncTimeWithCamera reads the stored copy. A value outside the listed cases changes
        // neither, so timeSplit stays 0 and no countdown is started.
        cameraApi.setSettingValue("REC_SPLIT_TIME", new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                switch (CalveRelDeviceUtils.parseValue(response)) {
                    case "1MIN":
                        timeSplit = 60;
                        prefs.putString2("REC_SPLIT_TIME", "60");
                        break;
                    case "3MINS":
                    case "3MIN":
                        timeSplit = 180;
                        prefs.putString2("REC_SPLIT_TIME", "180");
                        break;
                    case "5MINS":
                    case "5MIN":
                        timeSplit = 300;
                        prefs.putString2("REC_SPLIT_TIME", "300");
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });

        // Fills s10My, s10Key, index and the resolution labels from the camera.
        requestResolution();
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
        //保存竖屏高度
        height = frameLayout.getLayoutParams().height;

        //刚进入先禁用
        mSwitch.setEnabled(false);

        isFirstClair = false;

        showLoading(getResources().getString(R.string.main_loading));
        // Both chronometers are hidden for models that isCalveRelModel accepts.
        if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }
        mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
        // ViewModel whose getCurrent LiveData carries the microphone state. loadSettings writes it
        // and the observer below draws it.
        hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        cameraApi.getFirmwareInfo(new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsedFirmwareInfo = new TreeMap<>();
                CameraResponseParser.parseVars(response, parsedFirmwareInfo);
                // previewcamid is passed as an int to deleteFile. When that succeeds, videoUrl is
                // set on the view again, the tip is dismissed and the resolution list is re-read.
                previewCamId = parsedFirmwareInfo.get("previewcamid");
                cameraApi.deleteFile(Integer.parseInt(previewCamId), new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        if (videoUrl != null) {
                            video_view.setUrl(videoUrl);
                        }
                        hideTip();

                        requestResolution();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        hideTip();
                    }
                });
                // "0" picks the front-camera icons; any other id picks the rear ones.
                if (previewCamId.equals("0")) {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                    mImageForR.setImageResource(R.mipmap.ic_hifile_f);
                } else {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                    mImageForR.setImageResource(R.mipmap.ic_hifile_r);
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
        cameraApi.getMediaInfo(new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsedMediaInfo = new TreeMap<>();
                CameraResponseParser.parseVars(response, parsedMediaInfo);
                // sdstatus is kept in AppConfig.protocolVersion, which toggleRecord, openGallery
                // and the delayed system-info check switch on: "0" means no card, "1" a usable
                // card, and "2" to "4" a card error. Other values change nothing here.
                String sdStatus = parsedMediaInfo.get("sdstatus");
                CalveRelLog.logDebug("ltnq SD卡状态", sdStatus + " 正常");
                AppConfig.protocolVersion = sdStatus;
                if (sdStatus != null) {
                    switch (sdStatus) {
                        case "0":
                            //没有插卡
                            AppConfig.loggedIn = false;
                            AppConfig.debugMode = false;
                            isRecord = false;

                            hideClair();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            //快照
                            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                            //Tip
                            showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        case "1":
                            // A usable card sets the flags that gate recording and snapshots and
                            // shows the recording indicator.
                            AppConfig.loggedIn = true;
                            AppConfig.debugMode = true;

                            showClair();
                            ijk_img_sd_no.setVisibility(View.GONE);
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            //TFcard错误
                            AppConfig.loggedIn = false;
                            AppConfig.debugMode = true;
                            isRecord = false;

                            hideClair();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            //快照
                            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                            //Tip
                            showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                            break;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
        // Redraws both mic icons whenever the LiveData changes. Null values are ignored, and
        // isMicOn follows the last non-null value.
        hiViewModel.getCurrent().observe(this, micOn -> {
            if (micOn != null) {
                if (micOn) {
                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                } else {
                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                }
                isMicOn = micOn;
            }

        });

        // Rear-camera probe. A reply containing the literal checked below, or a parsed value of
        // OFF, marks the rear camera as absent and greys out its controls; any other value clears
        // noRearCamera.
        cameraApi.loginWithCredentials("NORM_REC", "BLACK_VIEW", new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("2222")) {
                    noRearCamera = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                } else {
                    Map<String, String> parsedStreamInfo0 = new TreeMap<>();
                    CameraResponseParser.parseVars(response, parsedStreamInfo0);
                    if (Objects.equals(parsedStreamInfo0.get("value"), "OFF")) {
                        noRearCamera = true;
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                    } else {
                        noRearCamera = false;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });

        // Fills the supported file categories from the capability field. On a null reply or a
        // failure the built-in list is used instead; split drops the trailing empty string, so
        // that fallback yields six entries.
        cameraApi.getNetworkInfo(new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response != null) {
                    Map<String, String> parsedStreamInfo = new TreeMap<>();
                    CameraResponseParser.parseVars(response, parsedStreamInfo);
                    AppConfig.resolutionList = parsedStreamInfo.get("capability").split(",");
                    CalveRelLog.logDebug("ltnq", "文件列表: " + parsedStreamInfo.get("capability"));
                } else {
                    AppConfig.resolutionList = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                AppConfig.resolutionList = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });

        // Runs 1300 ms later. This check reads AppConfig.protocolVersion, which the getMediaInfo
        // reply sets; if that reply is still pending, the static still holds its earlier value.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraApi.getSystemInfo(new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> parsedSystemInfo = new TreeMap<>();
                        CameraResponseParser.parseVars(response, parsedSystemInfo);
                        // Only the exact string "true" counts for brecing and emrrecord.
                        isRecord = Objects.equals(parsedSystemInfo.get("brecing"), "true");
                        isEmergency = Objects.equals(parsedSystemInfo.get("emrrecord"), "true");
                        // During an emergency, one wifiName stops the timers and cancels the
                        // countdown, while others with a usable card re-sync the time; both cases
                        // show the emergency dialog. Without an emergency, a usable card ("1") is
                        // enough to re-sync.
                        if (isEmergency) {
                            if ("GS63Pro".equals(AppConfig.wifiName)) {
                                stopClair();
                                if (mDisposable != null)
                                    mDisposable.dispose();
                            } else if ("1".equals(AppConfig.protocolVersion)) {
                                syncTimeWithCamera();
                            }
                            SYSDiaLogUtils.e(LiveHiActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.live_urgent_now));
                        } else if ("1".equals(AppConfig.protocolVersion)) {
                            syncTimeWithCamera();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Even without system info, a usable card still triggers the time sync.
                        if ("1".equals(AppConfig.protocolVersion)) {
                            syncTimeWithCamera();
                        }
                    }
                });
            }
        }, 1300L);
    }

    /**
     * Builds a fresh IjkPlayer on a SurfaceView for videoUrl and starts it. onResume and the error
     * branch of onPlayStateChanged call this again after the old player was released, so each call
     * replaces the player configuration.
     */
    protected void startPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConfig.retryCount);
        PlayerConfig config = new PlayerConfig.Builder()
                .usingSurfaceView()//使用SurfaceView
                .setCustomMediaPlayer(ijkPlayer)//使用IjkPlayer解码
                .build();
        video_view.setPlayerConfig(config);
        video_view.setUrl(videoUrl);
        video_view.start();
        video_view.setScreenScale(3);
        //添加状态监听
        if (state) {
            video_view.addOnVideoViewStateChangeListener(this);
            state = false;
        }
    }

    /**
     * The visibility check makes this a no-op when the spinner is already hidden; showProgress
     * mirrors it for showing.
     */
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.logDebug("kaka video info", String.valueOf(playState));
        switch (playState) {
            case -1:
                // The broken player is stopped and released before startPlayer builds a new one.
                // The extra refresh happens only on the first such error, because refresh is
                // cleared afterwards.
                video_view.stopPlayback();
                video_view.release();
                startPlayer();
                if (refresh) {
                    video_view.refresh();
                    refresh = false;
                }
                break;
            case 5:
                video_view.refresh();
                break;
            case 3:
                // The first playing state dismisses the startup tip; later ones only hide the
                // spinner.
                if (!isFirstClair) {
                    hideTip();
                    isFirstClair = true;
                }
                hideProgress();
                // The flash GIF is loaded only while a card is present and autoConnect or
                // `flag` is set.
                if (AppConfig.loggedIn && (AppConfig.autoConnect || flag)) {
                    // If the GIF fails to load, the stack trace is printed and the image view
                    // keeps its previous drawable.
                    try {
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Restores the recording indicator when a card is usable, and rebuilds the player that
        // onPause released.
        super.onResume();
        if (AppConfig.loggedIn) {
            showClair();
        }
        startPlayer();
    }

    @Override
    protected void onPause() {
        // Stops and releases the player while the screen is not in the foreground; onResume builds
        // a new one.
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from RxBus, stops the resolution button animation and disposes the running
        // countdown, whose completion would otherwise restart the chronometers.
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        tvRes.cancelAnimation();

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toVertical();
            } else
                unregisterCamera();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets both chronometers' base to now minus time seconds, so they show time as already
     * elapsed. For example, time 45 puts the base 45000 ms in the past and the display starts at
     * 00:45.
     */
    private void startClair(int time) {
        mTimer.setBase(SystemClock.elapsedRealtime() + (time * -1000));
        mTimer.start();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + (time * -1000));
        mLiveVideoTimeH.start();
    }

    /**
     * Re-runs the rear-camera probe after a plug event. Unlike initView, it re-enables the
     * picture-in-picture controls when the rear stream is back and clears AppConfig.forceRefresh
     * when it is gone. The front icon is set at once, before the reply arrives.
     */
    private void refreshRearView() {
        showLoading(getResources().getString(R.string.note_rear_camera));

        cameraApi.loginWithCredentials("NORM_REC", "BLACK_VIEW", new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsedStreamInfo = new TreeMap<>();
                CameraResponseParser.parseVars(response, parsedStreamInfo);
                if (Objects.equals(parsedStreamInfo.get("value"), "OFF")) {
                    AppConfig.forceRefresh = false;
                    noRearCamera = true;
                    mPicInPic.setEnabled(false);

                    mImageForR.setVisibility(View.GONE);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                } else {
                    mImageForR.setVisibility(View.VISIBLE);
                    mPicInPic.setEnabled(true);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    noRearCamera = false;
                }
                hideTip();
            }

            @Override
            protected void onFailure(Throwable e) {
                hideTip();
            }
        });
        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
    }

    /**
     * 启动快照
     */
    private void snap() {
        // Snapshots need a usable card; without one the tap does nothing.
        if (AppConfig.loggedIn) {
            // canSnap blocks a second request while one is in flight. A tap in that state sets it
            // again and warns that taps are too fast.
            if (canSnap) {
                canSnap = false;
                showLoading(getResources().getString(R.string.main_loading));
                // The "trigger" request sent through setTimeZone takes the snapshot, and a reply
                // containing Success counts as captured.
                cameraApi.setTimeZone("trigger", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Success")) {
                            showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            canSnap = true;
                        } else {
                            showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                            // After an unsuccessful reply the error tip is held for one second.
                            // interval with take(1) emits once after 1 s and then completes, and
                            // onComplete hides the tip and allows snapping again.
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .take(1)
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(Long aLong) {
                                            return timeout - aLong;
                                        }
                                    }).compose(RxSchedulers.ioToMain())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Long aLong) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            hideTip();
                                            canSnap = true;
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        CalveRelLog.logDebug("ltnq throwable", String.valueOf(e));
                        hideTip();
                        // Transport failures show a separate message for a timeout.
                        if (e instanceof SocketTimeoutException) {
                            ToastHelper.showShortRes(R.string.dash_hi_setting_response);
                        } else {
                            ToastHelper.showLongRes(R.string.dash_setting_error);
                        }
                    }
                });
            } else {
                canSnap = true;
                showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
            }
        }
    }

    /**
     * Counts down seconds, one tick per second. On completion it resets both chronometers to 0 and
     * starts a new countdown of timeSplit, so the timer restarts at every segment boundary. For
     * example, 110 completes after 110 s and is followed by 180 s countdowns when timeSplit is
     * 180. The subscription goes to mDisposable so that orientation changes, hideClair and
     * emergency handling can cancel it.
     */
    private void setRec(int seconds) {
        Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // The remaining-seconds value is ignored by onNext; only completion
                        // matters.
                        return seconds - aLong;
                    }
                }).compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error stops the chronometers instead of starting a new segment.
                        stopClair();
                    }

                    @Override
                    public void onComplete() {
                        startClair(0);
                        setRec(timeSplit);
                    }
                });
    }

    /**
     * Resets both chronometers to zero elapsed and halts them. Disposing the countdown in
     * mDisposable is left to the callers.
     */
    private void stopClair() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * Switches the UI to not-recording: hides the flash GIF and the indicator row, puts start
     * icons and text on both record buttons, stops the chronometers and cancels the countdown.
     * isRecord is not changed here.
     */
    private void hideClair() {
        gifImageView.setVisibility(View.INVISIBLE);
        linear_rec.setVisibility(View.GONE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        stopClair();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Shows the GIF and stop icons on both record buttons. The indicator row appears when
     * recording, or in portrait when not recording. The stop text also needs
     * AppConfig.autoConnect.
     */
    private void showClair() {
        if (isRecord) {
            if (AppConfig.autoConnect)
                ijk_record.setText(R.string.live_video_stop);
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            if (isPortrait) {
                linear_rec.setVisibility(View.VISIBLE);
            }
        }
        gifImageView.setVisibility(View.VISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }

    /**
     * Sends the unregister request with the camera model and leaves the screen either way. Only on
     * success is event 10008 with value 6 posted on RxBus before exiting.
     */
    private void unregisterCamera() {
        cameraApi.setRecordMode("unregister", AppConfig.cameraModel, new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                RxBus.getInstance().post(10008, 6);
                //finish activity
                exitActivity();
            }

            @Override
            protected void onFailure(Throwable e) {
                exitActivity();
            }
        });
    }

    @OnClick({R.id.ijk_settings, R.id.ijk_back, R.id.cv_live_s_camera, R.id.cv_live_record, R.id.tv_live_record_h, R.id.cv_live_mic_v, R.id.live_back, R.id.tv_live_resolution_h, R.id.cv_live_resolution, R.id.tv_live_snap, R.id.ll_live_shot_h, R.id.frameLayout, R.id.live_horizontal_screen, R.id.ll_live_mic_h, R.id.cv_live_galley, R.id.live_vertical_screen})
    public void onViewClicked(View view) {
        // Settings, camera switch, record and gallery taps are ignored when isFastClick reports
        // them as too quick.
        switch (view.getId()) {
            case R.id.ijk_back:
                unregisterCamera();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                openCameraSettings();
                break;
            case R.id.tv_live_resolution_h:
            case R.id.cv_live_resolution:
                showResolution();
                break;
            case R.id.cv_live_s_camera:
                if (isFastClick()) {
                    return;
                }
                switchCamera();
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (isFastClick()) {
                    return;
                }
                // Recording needs a usable card; otherwise a toast reports the missing card.
                if (!AppConfig.loggedIn) {
                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                } else {
                    // brecing and emrrecord are re-read before toggling, so start or stop follows
                    // the camera's current state. During an emergency nothing is toggled. If the
                    // query fails, the toggle uses the cached isRecord.
                    cameraApi.getSystemInfo(new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> parsedSystemInfo = new TreeMap<>();
                            CameraResponseParser.parseVars(response, parsedSystemInfo);
                            isRecord = Objects.equals(parsedSystemInfo.get("brecing"), "true");
                            isEmergency = Objects.equals(parsedSystemInfo.get("emrrecord"), "true");
                            if (isEmergency) {
                                ToastHelper.showShortRes(R.string.live_urgent_now);
                            } else {
                                toggleRecord();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            toggleRecord();
                        }
                    });
                }
                break;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                changeMicState();
                break;
            case R.id.live_back:
            // The back button and both screen buttons all toggle orientation through toVertical.
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
                toVertical();
                break;
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                snap();
                break;
            // Tapping the video frame shows or hides the landscape controls.
            case R.id.frameLayout:
                showController();
                break;
            case R.id.cv_live_galley:
                if (isFastClick()) {
                    return;
                }
                openGallery();
                break;
        }
    }

    /**
     * 切换横屏/竖屏播放主窗口
     */
    private void toVertical() {
        // While recording, the running countdown is dropped. The getStatus reply then restarts the
        // chronometers and a countdown from recordTimeCouter; for example, timeSplit 60 and 25 s
        // recorded give 35 s.
        if (isRecord) {
            if (mDisposable != null) {
                if (!mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }

            cameraApi.getStatus(new CamObserver<String>() {
                @Override
                protected void onSuccess(String response) {
                    Map<String, String> parsedCamStatus = new TreeMap<>();
                    CameraResponseParser.parseVars(response, parsedCamStatus);
                    recordSeconds = Integer.parseInt(Objects.requireNonNull(parsedCamStatus.get("recordTimeCouter")));
                    startClair(recordSeconds);
                    if (timeSplit != 0)
                        setRec(timeSplit - recordSeconds);
                }

                @Override
                protected void onFailure(Throwable e) {

                }
            });
        }

        // isPortrait flips only at the end of each branch, so setTopBarVisibility and
        // setBottomVisibility still see the old orientation when they decide about linear_rec.
        if (isPortrait) {
            //选择全屏显示方案
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //屏幕旋转90°
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            //调整播放窗口布局参数
            frameLayout.getLayoutParams().height = -1;
            // -1 is MATCH_PARENT, so in landscape the player fills the screen. The existing layout
            // params object is changed in place.
            frameLayout.getLayoutParams().width = -1;

            setTopBarVisibility(View.GONE);
            setBottomVisibility(View.VISIBLE);

            // hideClair stops the timers and disposes the countdown. When recording, startClair
            // then restarts the chronometers from the recordSeconds value known now, and the
            // getStatus reply above updates them again.
            hideClair();
            if (isRecord) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                startClair(recordSeconds);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }
            isPortrait = false;
        } else {
            //清除全屏标记，退出全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //切换方向至：竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 设置布局高度
            if (height != 0) {
                // Restores the portrait height saved in initView; width stays MATCH_PARENT.
                frameLayout.getLayoutParams().height = height;
                frameLayout.getLayoutParams().width = -1;
            }

            setTopBarVisibility(View.VISIBLE);
            setBottomVisibility(View.GONE);

            // isPortrait is still false at this point, so showClair shows the indicator row only
            // when recording.
            showClair();
            if (isRecord) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);

                startClair(recordSeconds);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }

            isPortrait = true;
        }
    }

    /**
     * Acts only in landscape. It slides the mic panel and the top and bottom bars out or back in
     * together over 300 ms, and isControllerTop records which way they went.
     */
    private void showController() {
        if (!isPortrait) {
            if (isControllerTop) {
                SlideAnimationHelper.getInstance().hideToRight(mMic_pic, 300L);
                SlideAnimationHelper.getInstance().hideToTop(mLinearHead, 300L);
                SlideAnimationHelper.getInstance().hideToBottom(mLinearBottom, 300L);
                isControllerTop = false;
            } else {
                SlideAnimationHelper.getInstance().showFromRight(mMic_pic, 300L);
                SlideAnimationHelper.getInstance().showFromTop(mLinearHead, 300L);
                SlideAnimationHelper.getInstance().showFromBottom(mLinearBottom, 300L);
                isControllerTop = true;
            }
        }
    }

    /**
     * Toggles the microphone through the AUDIO setting ("0" off, "1" on). The icons change before
     * the reply arrives. A reply containing Success commits isMicOn,
     * AppConfig.CameraSettings.gSensorEnabled and the record button's selected state; any other
     * reply or a failure sets isMicOn back to its value before the tap.
     */
    private void changeMicState() {
        showLoading(getResources().getString(R.string.main_loading));
        if (isMicOn) {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            cameraApi.setNetworkName("AUDIO", "0", new CamObserver<String>() {
                @Override
                protected void onSuccess(String response) {
                    hideTip();
                    if (response.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppConfig.CameraSettings.gSensorEnabled = false;
                        isMicOn = !isMicOn;
                    } else {
                        isMicOn = true;
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastHelper.showLongRes(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    hideTip();
                    isMicOn = true;
                    ToastHelper.showLongRes(R.string.dash_setting_error);
                }
            });
        } else {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            cameraApi.setNetworkName("AUDIO", "1", new CamObserver<String>() {
                @Override
                protected void onSuccess(String response) {
                    hideTip();
                    if (response.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConfig.CameraSettings.gSensorEnabled = true;
                        isMicOn = true;
                    } else {
                        isMicOn = false;
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    hideTip();
                    isMicOn = false;
                    ToastHelper.showLongRes(R.string.dash_setting_error);
                }
            });
        }
    }

    /**
     * Switches on the card status stored in AppConfig.protocolVersion. Only "1" sends a start or
     * stop, chosen by isRecord; "0" and "2" to "4" show card warnings, and null or any other value
     * does nothing.
     */
    private void toggleRecord() {
        if (AppConfig.protocolVersion == null) return;
        switch (AppConfig.protocolVersion) {
            case "0":
                showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                break;
            case "1":
                showLoading(getResources().getString(R.string.main_loading));
                if (isRecord) {
                    startOrStopClair("stop");
                    break;
                }
                startOrStopClair("start");
                break;
            case "2":
            case "3":
            case "4":
                showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                break;
        }
    }

    private void switchCamera() {
        CalveRelLog.logDebug("ltnq", AppConfig.cameraModel);
        if (!isWifiOn) {
            showLoading(getResources().getString(R.string.main_loading));
            if (!noRearCamera) {
                // Shows a notice about one high-frame-rate mode when cameraModel and
                // mCurrentResolution both contain the checked strings; the switch still goes
                // ahead.
                if (AppConfig.cameraModel.contains("LS01-M6") && mCurrentResolution.contains("1080P60")) {
                    ToastHelper.showShortRes(R.string.live_recording_m6);
                }
                // Reads which camera is active. A reply containing Success is parsed: "1" sets
                // forceRefresh and the matching icons, and that id goes to deleteFile. When
                // deleteFile succeeds, videoUrl is set again and the resolution list is re-read.
                cameraApi.getCamStatus(new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Success")) {
                            Map<String, String> parsedCamStatus = new TreeMap<>();
                            CameraResponseParser.parseVars(response, parsedCamStatus);
                            AppConfig.forceRefresh = Objects.equals(parsedCamStatus.get("camera"), "1");
                            if (parsedCamStatus.get("camera").equals("0")) {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                                mImageForR.setImageResource(R.mipmap.ic_hifile_f);
                            } else {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                                mImageForR.setImageResource(R.mipmap.ic_hifile_r);
                            }
                            cameraApi.deleteFile(Integer.parseInt(Objects.requireNonNull(parsedCamStatus.get("camera"))), new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    if (videoUrl != null) {
                                        video_view.setUrl(videoUrl);
                                    }
                                    hideTip();

                                    requestResolution();
                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    hideTip();
                                }
                            });
                        } else {
                            hideTip();
                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        hideTip();
                    }
                });
            } else {
                hideTip();
                // Without a rear camera only the warning is shown and no request is sent.
                showTip(getResources().getString(R.string.live_no_rear), TipDialog.TYPE.WARNING);
            }
        } else {
            // While isWifiOn is true the switch is refused with a warning.
            showTip(getResources().getString(R.string.live_urgent_now), TipDialog.TYPE.WARNING);
        }
    }

    private void openGallery() {
        // Opens the photo browser only when not recording, and switches landscape back to portrait
        // first. Nothing happens while wifiName or protocolVersion is null.
        if (!isRecord) {
            if (!isPortrait) {
                toVertical();
            }
            if (AppConfig.wifiName != null && AppConfig.protocolVersion != null) {
                switch (AppConfig.protocolVersion) {
                    case "0":
                        showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                        break;
                    case "1":
                        showLoading(getResources().getString(R.string.main_loading));

                        // For wifiName values with the two prefixes checked here, stop is sent
                        // only when brecing reports recording; other cameras always get the stop
                        // request first.
                        if (AppConfig.wifiName.startsWith("V380") || AppConfig.wifiName.startsWith("KPT")) {
                            cameraApi.getSystemInfo(new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    Map<String, String> parsedSystemInfo = new TreeMap<>();
                                    CameraResponseParser.parseVars(response, parsedSystemInfo);
                                    if (Objects.equals(parsedSystemInfo.get("brecing"), "true")) {
                                        cameraApi.setTimeZone("stop", new CamObserver<String>() {
                                            @Override
                                            protected void onSuccess(String response) {
                                                // Only a stop reply containing Success continues to
                                                // the photo page.
                                                if (response.contains("Success")) {
                                                    // Models accepted by isCalveRelModel go straight to
                                                    // APP_SET_PAGE; others go through openPlaybackPage.
                                                    // Every success path starts HiCameraPhotosActivity
                                                    // and finishes this one.
                                                    if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                                                        cameraApi.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
                                                            @Override
                                                            protected void onSuccess(String response) {
                                                                hideTip();
                                                                startNewActivity(HiCameraPhotosActivity.class);
                                                                finish();
                                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                            }

                                                            @Override
                                                            protected void onFailure(Throwable e) {
                                                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                            }
                                                        });
                                                    } else {
                                                        openPlaybackPage();
                                                    }
                                                }
                                            }

                                            @Override
                                            protected void onFailure(Throwable e) {

                                            }
                                        });
                                    } else {
                                        if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                                            cameraApi.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
                                                @Override
                                                protected void onSuccess(String response) {
                                                    hideTip();
                                                    startNewActivity(HiCameraPhotosActivity.class);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                }

                                                @Override
                                                protected void onFailure(Throwable e) {
                                                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                }
                                            });
                                        } else {
                                            openPlaybackPage();
                                        }
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable e) {

                                }
                            });
                        } else {
                            cameraApi.setTimeZone("stop", new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                                        cameraApi.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
                                            @Override
                                            protected void onSuccess(String response) {
                                                hideTip();
                                                startNewActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void onFailure(Throwable e) {
                                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                            }
                                        });
                                    } else {
                                        openPlaybackPage();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    // A stop failure shows a separate warning when it was a
                                    // timeout.
                                    hideTip();
                                    if (e instanceof SocketTimeoutException) {
                                        showTip(getResources().getString(R.string.dash_hi_setting_response), TipDialog.TYPE.WARNING);
                                    } else {
                                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                    }
                                }
                            });
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                        break;
                }
            }
        } else {
            // While recording the gallery stays closed and a stop-recording warning appears.
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }

    private void openPlaybackPage() {
        // Two steps in order: PLAYBACK through setSsid, then APP_SET_PAGE 1.
        // HiCameraPhotosActivity starts only after both succeed.
        cameraApi.setSsid("PLAYBACK", new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                cameraApi.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        hideTip();
                        startNewActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastHelper.showLongRes(R.string.dash_setting_error);
                        LoadingDialog.dismiss();
                    }
                });
            }

            @Override
            protected void onFailure(Throwable e) {
                hideTip();
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Reads camera settings into AppConfig.CameraSettings, the application statics and the mic
     * LiveData. onStart calls it on every start.
     */
    @SuppressLint("CheckResult")
    public void loadSettings(HiViewModel model) {
        // A separate scalars Retrofit service on the camera's fixed address returns raw string
        // replies, which CameraResponseParser and parseValue read.
        CamApi camApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class);
        Observable<String> getWifiResponse = camApi.getWifi();
        Observable<String> getResolutionResponse = camApi.getCamParam("NORM_REC", "MEDIAMODE");
        Observable<String> speedResponse = camApi.getCommParam("SCREEN_DORMANT");
        Observable<String> enSensitivityResponse = camApi.getCommParam("GSR_SENSITIVITY");
        Observable<String> ldcResponse = camApi.getCamParam("NORM_REC", "LDC");
        Observable<String> osdResponse = camApi.getCamParam("NORM_REC", "OSD");
        Observable<String> micResponse = camApi.getCommParam("AUDIO");

        Observable<String> typeResponse = camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> bSoundsResponse = camApi.getCommParam("BOOTSOUND");
        Observable<String> parkingModeResponse = camApi.getCommParam("GSR_PARKING");
        Observable<String> dbrResponse = camApi.getCommParam("LAPSE_INTERVAL");
        // concat subscribes to each request only after the previous one completes, so replies
        // arrive in list order and each counter maps the nth reply to case n.
        Observable<String> allsResponse = Observable.concat(getWifiResponse, getResolutionResponse, speedResponse, enSensitivityResponse);
        Observable<String> alloResponse = Observable.concat(ldcResponse, osdResponse, micResponse);
        Observable<String> alltResponse = Observable.concat(typeResponse, bSoundsResponse, parkingModeResponse, dbrResponse);
        allsResponse.compose(RxSchedulers.ioToMain()).subscribe(response -> {
            // Case 1 is the Wi-Fi reply, 2 MEDIAMODE, 3 SCREEN_DORMANT and 4 GSR_SENSITIVITY.
            switch (++recResponseCount) {
                case 1:
                    Map<String, String> parsedSettings = new TreeMap<>();
                    CameraResponseParser.parseVars(response, parsedSettings);
                    //设置wifi名称密码
                    if (response != null) {
                        HiSettingPresenter.wifiInfo.setWifissid(parsedSettings.get("wifissid"));
                        HiSettingPresenter.wifiInfo.setWifiPassword(parsedSettings.get("wifikey"));
                        HiSettingPresenter.wifiInfo.setWifichannel(parsedSettings.get("wifichannel"));
                    }
                    break;
                // The MEDIAMODE value is looked up in hi_resolution_list_s_zx, and its position
                // becomes CameraSettings.width. An unmatched value leaves width unchanged.
                case 2:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        List<String> hiResolutionList = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        for (int i = 0; hiResolutionList.size() > i; i++) {
                            if (hiResolutionList.get(i).equals(CalveRelDeviceUtils.parseValue(response))) {
                                AppConfig.CameraSettings.width = i;
                                break;
                            }
                        }
                    }
                    // falls through to the duration lookup
                case 3:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        List<String> hiDurationList = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                        for (int i = 0; hiDurationList.size() > i; i++) {
                            if (hiDurationList.get(i).equals(CalveRelDeviceUtils.parseValue(response))) {
                                AppConfig.CameraSettings.height = i;
                                break;
                            }
                        }
                    }
                    break;
                case 4:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        List<String> sensitivityList = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                        // This loop has no break, so with duplicate entries the last matching
                        // position is kept in frameRate.
                        for (int i = 0; sensitivityList.size() > i; i++) {
                            if (sensitivityList.get(i).equals(CalveRelDeviceUtils.parseValue(response))) {
                                AppConfig.CameraSettings.frameRate = i;
                            }
                        }
                    }
                    break;
            }
        }, error -> CalveRelLog.logError("ltnq", error.toString()));

        alloResponse.compose(RxSchedulers.ioToMain()).subscribe(response -> {
            // Case 1 is LDC (ON/OFF to audioEnabled), 2 is OSD ("0"/"1" to loopRecording) and 3 is
            // AUDIO. ioToMain delivers these on the main thread, which LiveData.setValue requires.
            switch (++audioResponseCount) {
                case 1:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        switch (CalveRelDeviceUtils.parseValue(response)) {
                            case "ON":
                                AppConfig.CameraSettings.audioEnabled = true;
                                break;
                            case "OFF":
                                AppConfig.CameraSettings.audioEnabled = false;
                                break;
                        }
                    }
                    break;
                case 2:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        switch (CalveRelDeviceUtils.parseValue(response)) {
                            case "0":
                                AppConfig.CameraSettings.loopRecording = false;
                                break;
                            case "1":
                                AppConfig.CameraSettings.loopRecording = true;
                                break;
                        }
                    }
                    break;
                case 3:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        // Pushes the mic state into the ViewModel; the observer set up in initView
                        // redraws the icons.
                        model.getCurrent().setValue(CalveRelDeviceUtils.parseValue(response).equals("1"));
                        switch (CalveRelDeviceUtils.parseValue(response)) {
                            case "0":
                                AppConfig.CameraSettings.gSensorEnabled = false;
                                break;
                            case "1":
                                AppConfig.CameraSettings.gSensorEnabled = true;
                                break;
                        }
                    }
                    break;
            }
        }, error -> CalveRelLog.logError("ltnq", error.toString()));

        alltResponse.compose(RxSchedulers.ioToMain()).subscribe(response -> {
            // Case 1 is ENC_PAYLOAD_TYPE, mapping H264 to 0 and H265 to 1. Case 2 is BOOTSOUND, 3
            // is GSR_PARKING matched in the sensitivity list, and 4 is LAPSE_INTERVAL matched in
            // the reduction list.
            switch (++parkResponseCount) {
                case 1:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        switch (CalveRelDeviceUtils.parseValue(response)) {
                            case "H264":
                                AppConfig.CameraSettings.bitrate = 0;
                                break;
                            case "H265":
                                AppConfig.CameraSettings.bitrate = 1;
                                break;
                        }
                    }
                    break;
                case 2:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        switch (CalveRelDeviceUtils.parseValue(response)) {
                            case "0":
                                AppConfig.CameraSettings.parkingMode = false;
                                break;
                            case "1":
                                AppConfig.CameraSettings.parkingMode = true;
                                break;
                        }
                    }
                    break;
                case 3:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        List<String> sensitivityList = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                        for (int i = 0; sensitivityList.size() > i; i++) {
                            if (sensitivityList.get(i).equals(CalveRelDeviceUtils.parseValue(response))) {
                                AppConfig.CameraSettings.exposure = i;
                            }
                        }
                    }
                    break;
                case 4:
                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                        List<String> reductionList = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_reduction_list_s));
                        for (int i = 0; reductionList.size() > i; i++) {
                            if (reductionList.get(i).equals(CalveRelDeviceUtils.parseValue(response))) {
                                AppConfig.CameraSettings.brightness = i;
                            }
                        }
                    }
                    break;
            }
        }, error -> CalveRelLog.logError("ltnq", error.toString()));

        // This reply is matched against hi_duration_list_en and its index is written to
        // CameraSettings.contrast.
        cameraApi.setSettingValue("REC_SPLIT_TIME", new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                if (CalveRelDeviceUtils.parseValue(response) != null) {
                    List<String> hiDurationTimeList = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; hiDurationTimeList.size() > i; i++) {
                        if (hiDurationTimeList.get(i).equals(CalveRelDeviceUtils.parseValue(response))) {
                            AppConfig.CameraSettings.contrast = i;
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }
        });

        // The setting list and current values are stored in statics on CalveRelApplication; a null
        // reply keeps the previous ones.
        cameraApi.getHiSettingList(new CamObserver<HiSettingListBean>() {
            @Override
            protected void onSuccess(HiSettingListBean response) {
                if (response != null) {
                    CalveRelApplication.hiMainTopics = response.getMainTopic();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                CalveRelLog.logError("ltnq", String.valueOf(e));
            }
        });

        cameraApi.getHiSetting(new CamObserver<HiGetSettingBean>() {
            @Override
            protected void onSuccess(HiGetSettingBean response) {
                if (response != null) {
                    CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                CalveRelLog.logError("ltnq", String.valueOf(e));
            }
        });
    }

    private void showResolution() {
        // Works only while not recording. With forceRefresh false, the popup lists s10Key with
        // index preselected, and choosing another row sends s10My at that row. With forceRefresh
        // true, one fixed entry is shown and taps on it do nothing. The button animation plays
        // while the popup is open and reverses on dismiss.
        if (!isRecord) {
            if (!AppConfig.forceRefresh) {
                // Logs every label; slots that requestResolution never filled print as null.
                for (int i = 0; i < s10Key.length; i++) {
                    LogUtil.error("分辨率列表：" + s10Key[i]);
                }
                LogUtil.error("当前选中的分辨率：" + index);
                tvRes.startLevelAnimation(getApplicationContext(), tvRes, true);
                ListPopup.Builder popupM = new ListPopup.Builder(this);
                popupM.setStateListener(new OnPopupStateListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        tvRes.startLevelAnimation(getApplicationContext(), tvRes, false);
                    }
                });

                popupM.setShowDuration(800);//设置动画时长
                popupM.setDismissDuration(800);//设置消失动画时长
                popupM.setItems(s10Key, index, R.color.colorPrimaryDark, (position, content) -> {
                    if (index != position) {//重复选择,省去一次请求设置（点击当前的分辨率没有反应）
                        showLoading(getResources().getString(R.string.settings_in_settings));
                        setResolution(position, s10My[position]);
                    }
                }).show();
            } else {
                tvRes.startLevelAnimation(getApplicationContext(), tvRes, true);
                ListPopup.Builder popupM = new ListPopup.Builder(this);
                popupM.setStateListener(new OnPopupStateListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        tvRes.startLevelAnimation(getApplicationContext(), tvRes, false);
                    }
                });

                popupM.setShowDuration(600);//设置动画时长
                popupM.setDismissDuration(580);//设置消失动画时长
                popupM.setItems(new String[]{"1080P 30fps"}, 0, R.color.colorAccent, (position, content) -> {
                }).show();
            }
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * Receives socket messages on RxBus code 9002. Text containing BindException suppresses
     * MessageService errors and opens a dialog whose OK unregisters the camera. The text is then
     * parsed as SyncStateMessage JSON, and its eventid is mapped to a MyHandler code so the
     * handling runs on the handler's thread. Malformed JSON is only logged.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String data) {
        if (data.contains("BindException")) {
            MessageService.errorSuppressed = true;
            MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.settings_socket_port), getResources().getString(R.string.cam_album_confirm))
                    .setOnOkButtonClickListener((BaseDialog dialog, View v) -> {
                        unregisterCamera();
                        return false;
                    });
        }
        CalveRelLog.logDebug("kaka Socket", data);
        Gson gson = new Gson();
        try {
            SyncStateMessage webSocketMessage = gson.fromJson(data, SyncStateMessage.class);
            CalveRelLog.logError("kaka Socket eventid", webSocketMessage.getEventid());
            Message msg;
            switch (webSocketMessage.getEventid()) {
                case "STATEMNG_SYSTEM_REBOOT":
                    mHandler.sendEmptyMessage(1);
                    break;
                case "STATEMNG_START":
                    mHandler.sendEmptyMessage(3);
                    break;
                case "STATEMNG_STOP":
                    mHandler.sendEmptyMessage(4);
                    break;
                case "STATEMNG_EMR_BEGIN":
                    mHandler.sendEmptyMessage(5);
                    break;
                case "STATEMNG_EMR_END":
                    mHandler.sendEmptyMessage(6);
                    break;
                case "AHDMNG_PLUG_CHANGE":
                    mHandler.sendEmptyMessage(7);
                    break;
                // The motion message passes arg1 in msg.obj; the video-out switch passes its
                // payload the same way.
                case "MD_MOTIONSTATE_CHANGE":
                    msg = new Message();
                    msg.what = 9;
                    msg.obj = webSocketMessage.getArg1();
                    mHandler.sendMessage(msg);
                    break;
                case "STATEMNG_VO_SWITCH":
                    msg = new Message();
                    msg.what = 16;
                    msg.obj = webSocketMessage.getPayload();
                    mHandler.sendMessage(msg);
                    break;
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            LogUtil.info(e.getMessage());
        }
    }

    private void setResolution(int index, String item) {
        // Sends the chosen capability code as NORM_REC MEDIAMODE. Only a reply containing Success
        // updates both labels and index, so a failed change keeps the previous selection.
        cameraApi.setNetworkPassword("NORM_REC", "MEDIAMODE", item, new CamObserver<String>() {

            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    mResolutionText.setText(LiveHiActivity.this.s10Key[index]);
                    tvRes.setText(LiveHiActivity.this.s10Key[index]);
                    LiveHiActivity.this.index = index;
                    showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * 获取分辨率
     */
    private void requestResolution() {
        // Two chained reads: the current MEDIAMODE value first, then the capability list, which is
        // matched against it.
        cameraApi.loginWithCredentials("NORM_REC", "MEDIAMODE", new CamObserver<String>() {

            @Override
            protected void onSuccess(String response) {
                CalveRelLog.logDebug("ltnq 获取当前分辨率", CalveRelDeviceUtils.parseValue(response));
                LiveHiActivity.this.mCurrentResolution = CalveRelDeviceUtils.parseValue(response);
                cameraApi.setDateTime("NORM_REC", "MEDIAMODE", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> parsedCamParameters = new TreeMap<>();
                        CameraResponseParser.parseVars(response, parsedCamParameters);

                        CalveRelLog.logDebug("ltnq 获取ALL分辨率", parsedCamParameters.get("capability"));

                        // A capability of exactly 1080P30 means a single mode: forceRefresh is
                        // set, so showResolution offers only the fixed entry.
                        if (Objects.equals(parsedCamParameters.get("capability"), "1080P30")) {
                            AppConfig.forceRefresh = true;
                            mResolutionText.setText("1080p 30fps");
                            tvRes.setText("1080p 30fps");
                        } else {
                            s10My = null;
                            // The comma list becomes s10My, and labels are picked by its length:
                            // two codes get two labels, any other count gets three. For example,
                            // capability "A,B" with current "B" gives index 1 and the label "1080p
                            // 30fps".
                            s10My = parsedCamParameters.get("capability").split(",");
                            String key = "";
                            if (s10My.length == 2) {
                                key = "1440P 30fps,1080p 30fps";
                            } else {
                                key = "1440P 30fps,1080p 60fps,1080p 30fps";
                            }
                            s10Key = key.split(",");
                            // No break: if a code appears twice the last position wins, and when
                            // none matches, index and the labels keep their old values.
                            for (int i = 0; i < s10My.length; i++) {
                                if (s10My[i].equals(mCurrentResolution)) {
                                    index = i;
                                    mResolutionText.setText(s10Key[i]);
                                    tvRes.setText(s10Key[i]);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    private void startOrStopClair(String start) {
        // Sends "start" or "stop" through setTimeZone. On success isRecord follows the request; a
        // start re-syncs the chronometers and shows the indicator, and a stop hides it. On failure
        // an error tip appears and the buttons and isRecord are set back to their state before the
        // request.
        cameraApi.setTimeZone(start, new CamObserver<String>() {

            @Override
            protected void onSuccess(String response) {
                LiveHiActivity.this.hideTip();
                if (start.equals("start")) {
                    isRecord = true;
                    syncTimeWithCamera();
                    showClair();
                } else {
                    isRecord = false;
                    hideClair();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);

                if (start.equals("start")) {
                    isRecord = false;
                    ijk_record.setText(R.string.live_video_start);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                } else {
                    isRecord = true;
                    ijk_record.setText(R.string.live_video_stop);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                }
            }
        });
    }

    /**
     * 时间校准
     */
    private void syncTimeWithCamera() {
        // The resolution labels are refreshed as well before the recording time is re-read.
        requestResolution();
        cameraApi.getStatus(new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsedCamStatus = new TreeMap<>();
                CameraResponseParser.parseVars(response, parsedCamStatus);
                // Restarts the chronometers at recordTimeCouter seconds. With 180 stored and 70
                // recorded, the countdown below lasts 110 s.
                int m = Integer.parseInt(Objects.requireNonNull(parsedCamStatus.get("recordTimeCouter")));
                startClair(m);

                // Reads the value initData stored from REC_SPLIT_TIME. Until that reply has been
                // stored the default "0" is read and no countdown is started.
                int record1 = Integer.parseInt(prefs.getString("REC_SPLIT_TIME", "0"));
                if (record1 != 0)
                    setRec(record1 - m);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    private void showLoading(String message) {
        WaitDialog.show(this, message);
    }

    private void showTip(String message, TipDialog.TYPE type) {
        TipDialog.show(this, message, type);
    }

    private void hideTip() {
        TipDialog.dismiss();
    }

    /**
     * Stops the Wi-Fi monitor that onStart started, then finishes.
     */
    private void exitActivity() {
        stopWifiService();
        finish();
    }

    private void stopWifiService() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * Shows or hides the portrait bars. linear_rec follows only while isPortrait is true, which
     * toVertical relies on by flipping the flag last.
     */
    private void setTopBarVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the landscape controls, with the same isPortrait rule for linear_rec.
     */
    private void setBottomVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    @Override
    protected void onStart() {
        // Starts the monitor and socket services, queries recording state, reloads every setting
        // into AppConfig and the ViewModel, and resumes the stream.
        super.onStart();
        startServices();
        cameraApi.setTimeZone("start", new CamObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                // The state word is the first quoted segment after the first 14 characters of the
                // reply. A value ending in "ready" is treated as not recording and clears
                // loggedIn; anything else shows the indicator and sets isRecord.
                String state = response.substring(14).split("\"")[1];
                if (state.endsWith("ready")) {
                    AppConfig.loggedIn = false;
                    AppConfig.debugMode = true;
                    hideClair();
                } else {
                    showClair();
                    isRecord = true;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                hideClair();
            }
        });

        // Needs hiViewModel, which initView assigns; the mic LiveData it writes drives the icons.
        loadSettings(hiViewModel);
        // This uses loggedIn as it stands now, before the reply above has arrived.
        if (AppConfig.loggedIn) {
            showClair();
        }
        startPlayback();
    }

    /**
     * Restarts the existing video view on videoUrl without building a new player; a null URL skips
     * it.
     */
    private void startPlayback() {
        if (videoUrl != null) {
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    @SuppressLint("CheckResult")
    public void openCameraSettings() {
        if (!isRecord) {
            if (!isWifiOn) {
                // isRecord becomes true whenever wifiName is known, which blocks a second entry
                // through the check above until a failure path clears it. With a null wifiName
                // nothing is sent.
                isRecord = AppConfig.wifiName != null;
                if (AppConfig.wifiName != null) {
                    // Passes the capability codes from requestResolution on to the settings
                    // screen.
                    AppConfig.CameraSettings.resolutions = s10My;
                    showLoading(getResources().getString(R.string.main_loading));

                    if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                        CamApi camApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class);
                        Observable<String> ldcResponse = camApi.getCamParam("NORM_REC", "LDC");
                        Observable<String> resolutionResponse = camApi.getCamParam("NORM_REC", "MEDIAMODE");
                        Observable<String> osdResponse = camApi.getCamParam("NORM_REC", "OSD");
                        Observable<String> bitrateResponse = camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                        Observable<String> allOResponse = Observable.concat(ldcResponse, resolutionResponse, osdResponse, bitrateResponse);
                        // A one-element array lets the lambda increment a counter local to this
                        // call; it starts at 0 each time.
                        final int[] settingsResponseCount = {0};
                        allOResponse.compose(RxSchedulers.ioToMain()).subscribe(response -> {
                            // Case numbers count the replies of this chain from 1, in concat
                            // order.
                            switch (++settingsResponseCount[0]) {
                                case 1:
                                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                                        switch (CalveRelDeviceUtils.parseValue(response)) {
                                            case "ON":
                                                AppConfig.CameraSettings.audioEnabled = true;
                                                break;
                                            case "OFF":
                                                AppConfig.CameraSettings.audioEnabled = false;
                                                break;
                                        }
                                    }
                                    break;
                                case 2:
                                    // The raw MEDIAMODE value is kept in CameraSettings.model
                                    // before the lookup.
                                    AppConfig.CameraSettings.model = CalveRelDeviceUtils.parseValue(response);
                                    String[] resolutionArray = null;
                                    // The lookup table depends on cameraModel. One prefix uses the
                                    // English list only when wifiName also matches; another uses
                                    // s10My with width preset to index; any other uses
                                    // hi_resolution_list_s_zx. A null table leaves width
                                    // unchanged.
                                    if (AppConfig.cameraModel.startsWith("GS63S-ZX")) {
                                        if (AppConfig.wifiName.startsWith("GS63S")) {
                                            resolutionArray = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_en);
                                        }
                                    } else if (AppConfig.cameraModel.startsWith("GS63E-Xblitz")) {
                                        resolutionArray = s10My;
                                        AppConfig.CameraSettings.width = index;
                                    } else {
                                        resolutionArray = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                                    }
                                    if (CalveRelDeviceUtils.parseValue(response) != null && resolutionArray != null) {
                                        for (int i = 0; resolutionArray.length > i; i++) {
                                            if (resolutionArray[i].equals(CalveRelDeviceUtils.parseValue(response))) {
                                                AppConfig.CameraSettings.width = i;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                case 3:
                                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                                        switch (CalveRelDeviceUtils.parseValue(response)) {
                                            case "0":
                                                AppConfig.CameraSettings.loopRecording = false;
                                                break;
                                            case "1":
                                                AppConfig.CameraSettings.loopRecording = true;
                                                break;
                                        }
                                    }
                                    break;
                                case 4:
                                    if (CalveRelDeviceUtils.parseValue(response) != null) {
                                        switch (CalveRelDeviceUtils.parseValue(response)) {
                                            case "H264":
                                                AppConfig.CameraSettings.bitrate = 0;
                                                break;
                                            case "H265":
                                                AppConfig.CameraSettings.bitrate = 1;
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }, error -> CalveRelLog.logError("ltnq", error.toString()));


                        // This reply and case 2 of the chain above both write
                        // CameraSettings.width, so whichever reply arrives last decides the value.
                        cameraApi.loginWithCredentials("NORM_REC", "MEDIAMODE", new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                if (CalveRelDeviceUtils.parseValue(response) != null) {
                                    if (AppConfig.cameraModel.startsWith("GS63E-Xblitz")) {
                                        AppConfig.CameraSettings.width = index;
                                    } else {
                                        List<String> hiResolutionList = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                        for (int i = 0; hiResolutionList.size() > i; i++) {
                                            if (hiResolutionList.get(i).equals(CalveRelDeviceUtils.parseValue(response))) {
                                                AppConfig.CameraSettings.width = i;
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e) {

                            }
                        });
                        // For the two wifiName prefixes, system info is requested twice in
                        // sequence and only the second reply is read. Recording is stopped first
                        // when brecing is true.
                        if (AppConfig.wifiName.startsWith("V380") || AppConfig.wifiName.startsWith("KPT")) {
                            cameraApi.getSystemInfo(new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    cameraApi.getSystemInfo(new CamObserver<String>() {
                                        @Override
                                        protected void onSuccess(String response) {
                                            Map<String, String> parsedSystemInfo = new TreeMap<>();
                                            CameraResponseParser.parseVars(response, parsedSystemInfo);
                                            if (Objects.equals(parsedSystemInfo.get("brecing"), "true")) {
                                                cameraApi.setTimeZone("stop", new CamObserver<String>() {
                                                    @Override
                                                    protected void onSuccess(String response) {
                                                        hideTip();
                                                        // refresh is cleared on every path that leaves for
                                                        // the settings screen.
                                                        refresh = false;
                                                        startNewActivity(CameraSettingsActivity.class);
                                                        finish();
                                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                    }

                                                    @Override
                                                    protected void onFailure(Throwable e) {
                                                        hideTip();
                                                        isRecord = false;
                                                        ToastHelper.showLongRes(R.string.dash_setting_error);
                                                    }
                                                });
                                            } else {
                                                hideTip();
                                                refresh = false;
                                                startNewActivity(CameraSettingsActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }
                                        }

                                        @Override
                                        protected void onFailure(Throwable e) {
                                            isRecord = false;
                                        }
                                    });

                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    isRecord = false;
                                }
                            });

                        } else {
                            // Other models accepted by isCalveRelModel always send stop before
                            // opening settings.
                            cameraApi.setTimeZone("stop", new CamObserver<String>() {

                                @Override
                                protected void onSuccess(String response) {
                                    hideTip();
                                    refresh = false;
                                    startNewActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    hideTip();
                                    isRecord = false;
                                    ToastHelper.showLongRes(R.string.dash_setting_error);
                                }
                            });
                        }
                    } else {
                        // Remaining cameras stop recording, then replace
                        // CalveRelApplication.hiCurrentValues with a fresh read, clearing the old
                        // map first, before opening settings.
                        cameraApi.setTimeZone("stop", new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                cameraApi.getHiSetting(new CamObserver<HiGetSettingBean>() {
                                    @Override
                                    protected void onSuccess(HiGetSettingBean response) {
                                        hideTip();
                                        CalveRelApplication.hiCurrentValues.clear();
                                        if (response != null) {
                                            CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                                        }
                                        refresh = false;
                                        startNewActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        hideTip();
                                        isRecord = false;
                                        ToastHelper.showLongRes(R.string.dash_setting_error);
                                    }
                                });
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                hideTip();
                                isRecord = false;
                                ToastHelper.showLongRes(R.string.dash_setting_error);
                            }
                        });
                    }
                }
            } else {
                // While isWifiOn is true only a toast is shown.
                ToastHelper.showShort(getResources().getString(R.string.live_urgent_now));
            }
        } else {
            // While recording the screen stays open and a stop-recording warning appears.
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }

    private void startServices() {
        // Starts WiFiMonitorService, which exitActivity stops, and MessageService.
        Intent wiFiMonitorService = new Intent(this, WiFiMonitorService.class);
        wiFiMonitorService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(wiFiMonitorService);

        Intent socketService = new Intent(this, MessageService.class);
        socketService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(socketService);
    }
}
