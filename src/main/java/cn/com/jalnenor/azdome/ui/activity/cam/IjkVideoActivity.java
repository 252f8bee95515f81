/*
 * Shows a live camera stream in an IjkVideoView and sends capture, recording, audio, gallery and
 * settings requests, each branching on AppConfig.cameraMode 1, 2 or 3. initData starts the player.
 * initView and onStart query the camera and set global AppConfig flags plus local state such as
 * recording, busy and blackViewOff, and the click handlers read that state to pick a request.
 * Camera push messages arrive through RxBus in rxBusEvent and are posted as numeric codes to
 * ActivityHandler, which updates recording, busy and the visible controls. Replies arrive
 * asynchronously through CamObserver callbacks, so flags may change between clicks.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.api.CamApi;
import app.xml.XmlReader;
import app.camera.CamView;
import app.camera.CamPresenter;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.hi.settings.HiSettingPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import common.logging.core.LogUtil;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class IjkVideoActivity extends BaseMVPCompatActivity<CamPresenter> implements CamView {
    /**
     * ButterKnife assigns each annotated view field by its resource id; the fields stay null until
     * binding has run, so code reading them must run after it.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    /**
     * Player view for the live stream. startPlayer gives it a new IjkPlayer and the fileBrowseUrl
     * stream, onPause stops and releases it, and stateListener reacts to its play-state changes.
     */
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.captureRL_horizontal)
    RelativeLayout captureRL_horizontal;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;
    @BindView(R.id.tv_rec)
    TextView tv_rec;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;

    /**
     * Stream address from the intent extra "arg_key_file_browse_url". It stays null when the extra
     * is missing, and resumePlayback then does nothing.
     */
    private String fileBrowseUrl;
    /**
     * Filled in mode 1 from the "previewcamid" key of the firmware-info reply, or null when the
     * reply has no such key.
     */
    private String previewCamId;
    /**
     * Created in initData; rxBusEvent posts numeric codes to it so that ActivityHandler updates
     * the controls on the handler's thread.
     */
    private Handler handler;
    /**
     * Created only by initView in mode 1; in the other modes it stays null.
     */
    private HiViewModel hiViewModel;
    /**
     * Preference store created in initData; mode 2 reads the key "2007" from it to set the first
     * selection of ijk_record.
     */
    private PrefsHelper cameraSettings;
    private int timeoutSeconds = 1;
    /**
     * Capture lock. In mode 1 a capture request clears it until the reply handling sets it back,
     * in mode 2 it flips on every press, and showProgress also sets it when autoConnect is on.
     */
    private boolean captureReady = true;
    /**
     * True while the portrait layout is shown. toggleOrientation flips it, and the back key and
     * the gallery click return to portrait first when it is false.
     */
    private boolean isPortrait = true;
    /**
     * Lets the error state in stateListener call video_view.refresh() once. onStart and the mode 2
     * mode switch set it, the refresh clears it, and the paths that open the settings screen clear
     * it before leaving.
     */
    private boolean needRefresh = true;
    /**
     * Starts true and follows the camera's recording state as replies and handler codes report it.
     * It decides whether a snapshot press stops or starts recording, and in mode 2 it blocks
     * gallery and settings while true.
     */
    private boolean recording = true;
    /**
     * Set by handler code 5 and cleared by code 6. While set, the mode 1 gallery, mode switch and
     * settings actions only show the live_urgent_now toast.
     */
    private boolean busy = false;
    /**
     * Set after a successful mode 2 start through setCamMode(1). When loggedIn is on, it lets play
     * state 3 show the flash animation.
     */
    private boolean sdRecordingStarted = false;
    /**
     * Makes startPlayer add stateListener only on its first call, so later player rebuilds do not
     * register it again.
     */
    private boolean firstPlay = true;
    /**
     * Set when the mode 1 login reply's "value" is "OFF"; onModeSwitch then sends nothing and
     * shows the live_no_rear toast.
     */
    private boolean blackViewOff = false;
    /**
     * Holds the opposite of ijk_record's selected state. When true, the next onAudioToggle press
     * sends the "1" command and selects the button; when false, it sends "0". updateRecordState
     * keeps the two inverted.
     */
    private boolean audioOn = true;
    /**
     * Position counter for parseSettings; openSettings sets it to 0 before each request chain.
     */
    private int initStep = 0;
    /**
     * Sends the direct camera requests; each reply comes back through a CamObserver's onSuccess or
     * onFailure.
     */
    private CamRequester apiClient = new CamRequester();
    /**
     * Frame height captured in initView while the portrait layout is shown. toggleOrientation
     * restores it on the way back to portrait and skips the restore when it is 0.
     */
    private int portraitHeight = 0;
    /**
     * Holds the subscription of the one-second wait in the mode 1 capture path.
     */
    private Disposable disposable;
    /**
     * 当前播放器的状态
     */
    private OnVideoViewStateChangeListener stateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        // Registered once by startPlayer. It reacts to play-state codes 3, 2, 5 and -1 and ignores
        // the others; the player-state callback above does nothing.
        @Override
        public void onPlayStateChanged(int playState) {
            CalveRelLog.logDebug("kaka playState", String.valueOf(playState));
            switch (playState) {
                // At state 3 the loading spinner goes away. The flash animation is then loaded
                // when cameraMode is 3, or when loggedIn is on and autoConnect or
                // sdRecordingStarted is set. Both checks may pass and load it twice. A load
                // failure is only printed, so the state handling goes on.
                case 3:
                    hideProgress3();
                    if (AppConfig.cameraMode == 3) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (AppConfig.loggedIn) {
                        if (AppConfig.autoConnect || sdRecordingStarted) {
                            try {
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                                gifImageView.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 2:
                    // At state 2 the decoded video size is read, index 0 as width and index 1 as
                    // height, and is only logged.
                    int[] videoSize = video_view.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
                // At state 5 modes 1 and 2 refresh the view; mode 3 does nothing.
                case 5:
                    if (AppConfig.cameraMode == 1) {
                        video_view.refresh();
                    }
                    if (AppConfig.cameraMode == 2) {
                        video_view.refresh();
                    }
                    break;
                // At state -1 modes 1 and 2 rebuild the player. The old one is stopped and
                // released, and startPlayer creates a new IjkPlayer and shows the spinner again.
                // Because firstPlay is already false, the listener is not added a second time.
                case -1:
                    if (AppConfig.cameraMode == 1) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }
                    if (AppConfig.cameraMode == 2) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }
                    // The refresh runs at most once each time needRefresh is set. For example,
                    // after onStart sets it true, the first error refreshes and clears it, and
                    // later errors skip this step until something sets it again.
                    if (needRefresh) {
                        video_view.refresh();
                        needRefresh = !needRefresh;
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    protected void initData() {
        super.initData();
        // Pairs with the unregister in onDestroy; while registered, rxBusEvent receives code 9002
        // events.
        RxBus.getInstance().register(this);
        startPlayer();
        cameraSettings = new PrefsHelper(CalveRelApplication.getInstance(), true);
        handler = new ActivityHandler(this);
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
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
    protected void initView(Bundle savedInstanceState) {
        // Read before any orientation change so toggleOrientation has a portrait height to
        // restore. If the layout uses MATCH_PARENT, the stored value is -1, which is non-zero and
        // is restored as is.
        portraitHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);
        // camera modes: 1 = Hi, 2 = Nova, 3 = Mstar
        switch (AppConfig.cameraMode) {
            // Mode 1 fires four independent requests without waiting for each other, so their
            // replies, and the flags they set, can arrive in any order.
            case 1:
                hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
                startService(new Intent(this, MessageService.class));
                // Get the preview camera ID
                apiClient.getFirmwareInfo(new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        Map<String, String> map = new TreeMap<>();
                        CameraResponseParser.parseVars(result, map);
                        previewCamId = map.get("previewcamid");
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }
                });
                // The reply's "sdstatus" value is stored in AppConfig.protocolVersion, which the
                // gallery and snapshot buttons read later. "1" turns loggedIn and debugMode on and
                // shows the recording controls and SD icon. "0" turns both off and reports no
                // card. "2" to "4" turn loggedIn off and debugMode on and report a card error. Any
                // other value, or a missing key, only updates protocolVersion.
                apiClient.getStatus(new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        Map<String, String> map = new TreeMap<>();
                        CameraResponseParser.parseVars(result, map);
                        String protocolVersion = map.get("sdstatus");
                        CalveRelLog.logDebug("ltnq", protocolVersion);
                        AppConfig.protocolVersion = protocolVersion;
                        if (protocolVersion != null) {
                            switch (protocolVersion) {
                                case "1":
                                    AppConfig.loggedIn = true;
                                    AppConfig.debugMode = true;
                                    showRecordingControls();
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;
                                case "0":
                                    AppConfig.loggedIn = false;
                                    AppConfig.debugMode = false;
                                    showIdleControls();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    AppConfig.loggedIn = false;
                                    AppConfig.debugMode = true;
                                    showIdleControls();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                                    break;
                            }
                        }
                    }
                    @Override
                    protected void onFailure(Throwable throwable) {
                    }
                });
                // LiveData passes the current value and later changes to updateRecordState while
                // this activity is at least started, and drops the observer when the activity is
                // destroyed.
                hiViewModel.getCurrent().observe(this, this::updateRecordState);
                // Objects.equals keeps a reply without a "value" key from throwing; blackViewOff
                // then stays false.
                apiClient.loginWithCredentials("NORM_REC", "BLACK_VIEW", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        Map<String, String> map = new TreeMap<>();
                        CameraResponseParser.parseVars(result, map);
                        if (Objects.equals(map.get("value"), "OFF")) {
                            blackViewOff = true;
                        }
                    }
                    @Override
                    protected void onFailure(Throwable throwable) {
                    }
                });
                // On failure or a null reply the default list is used. split drops the trailing
                // empty entry, so that list has six names; for example, index 4 is "front_photo".
                // A reply's "capability" value is split the same way, so "a,b," gives two entries.
                apiClient.getNetworkInfo(new CamObserver<String>() {
                    @Override
                    protected void onFailure(Throwable throwable) {
                        AppConfig.resolutionList = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                    }

                    @Override
                    protected void onSuccess(String result) {
                        if (result != null) {
                            Map<String, String> map = new TreeMap<>();
                            CameraResponseParser.parseVars(result, map);
                            String capability = map.get("capability");
                            AppConfig.resolutionList = map.get("capability").split(",");
                            CalveRelLog.logDebug("ltnq", capability);
                        } else {
                            AppConfig.resolutionList = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                        }
                    }
                });
                requestStatus();
                break;
            // Mode 2 hides the record button and initialises the camera through the presenter only
            // when loggedIn is on. In every case the controls start idle and sdRecordingStarted is
            // cleared.
            case 2:
                ijk_rel_record.setVisibility(View.GONE);
                if (AppConfig.loggedIn) {
                    mPresenter.initHiCamera(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                }
                sdRecordingStarted = false;
                showIdleControls();
                // ijk_record is selected when the stored value for "2007" is "1". A missing value
                // defaults to "1", so the button starts selected. cameraSettings comes from
                // initData, which must have run before this line.
                ijk_record.setSelected(cameraSettings.getString(String.valueOf(2007), "1").equals("1"));
                requestStatus();
                break;
            // Mode 3 hides both the SD and record buttons and sends no request here.
            case 3:
                ijk_img_sd.setVisibility(View.GONE);
                ijk_rel_record.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns a new HiSettingPresenter on every call.
     */
    @Override
    public BasePresenter getPresenter() {
        return HiSettingPresenter.newInstance();
    }

    /**
     * CamView callback. Nothing is shown here; it only sets captureReady again when autoConnect is
     * on.
     */
    @Override
    public void showProgress() {
        if (AppConfig.autoConnect) {
            captureReady = true;
        }
    }

    /**
     * Dismissing the dialog is followed by a full player rebuild through startPlayer, which also
     * shows the spinner until play state 3.
     */
    @Override
    public void hideProgress() {
        LoadingDialog.dismiss();
        startPlayer();
    }

    /**
     * The argument is read as a record state, not shown. "1" shows the recording controls and
     * leaves recording as it is; any other value clears recording and shows the idle controls.
     */
    @Override
    public void showToast(String recordState) {
        if (recordState.equals("1")) {
            showRecordingControls();
        } else {
            recording = false;
            showIdleControls();
        }
    }

    /**
     * Only mode 2 acts: it dismisses the dialog and replaces this activity with
     * CameraPhotosActivity. Other modes ignore the call.
     */
    @Override
    public void openAlbum() {
        switch (AppConfig.cameraMode) {
            case 2:
                LoadingDialog.dismiss();
                startNewActivity(CameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                break;
        }
    }

    /**
     * Releases the player and stops RxBus delivery, undoing the setup done in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_view.release();
        RxBus.getInstance().unregister(this);
    }

    /**
     * In landscape, back only returns to portrait. In portrait, mode 1 first sends an "unregister"
     * record-mode request and exits on either reply, so the screen closes even when the camera
     * answers with an error. Other modes exit at once. super is not called for the back key, so
     * leaving goes through exitActivity, which also stops the services.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleOrientation();
            } else {
                if (AppConfig.cameraMode == 1) {
                    apiClient.setRecordMode("unregister", AppConfig.cameraModel, new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            exitActivity();
                        }
                        @Override
                        protected void onFailure(Throwable throwable) {
                            exitActivity();
                        }
                    });
                } else {
                    exitActivity();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops and releases the player on every pause; onResume brings playback back in a way that
     * depends on cameraMode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * Mode 2 restarts with resumePlayback on the existing configuration. Mode 1 rebuilds the
     * player with startPlayer. Mode 3 asks for the preview status and restarts playback without
     * waiting for that reply.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (AppConfig.cameraMode) {
            case 2:
                resumePlayback();
                break;
            case 1:
                if (AppConfig.loggedIn) {
                    showRecordingControls();
                }
                startPlayer();
                break;
            case 3:
                apiClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // recording is true only when the reply contains both "Videomode" and
                        // "Recording". For example, a reply with "Videomode" and "Standby" sets it
                        // false and shows the idle controls.
                        recording = result.contains("Videomode") && result.contains("Recording");
                        if (result.contains("Videomode") && result.contains("Recording")) {
                            showRecordingControls();
                        } else {
                            showIdleControls();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // If the status request fails, a notice is shown whose confirmation closes
                        // this activity.
                        ConfirmDialog confirmationDialog = ConfirmDialog.create(IjkVideoActivity.this);
                        confirmationDialog.showNotice(confirmationDialog, false,
                                getResources().getString(R.string.album_note),
                                getResources().getString(R.string.wifi_connect_error),
                                () -> {
                                    finish();
                                    overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                                });
                    }
                });
                resumePlayback();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets needRefresh again on every start, so the player's error state can refresh once
        // more.
        needRefresh = true;
        startServices();
        switch (AppConfig.cameraMode) {
            case 2:
                if (AppConfig.loggedIn) {
                    mPresenter.initHiCamera(this);
                }
                break;
            case 1:
                apiClient.setTimeZone("start", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // The characters from index 14 on are split at double quotes, and the
                        // second piece is tested. For example, a tail of :"cam ready" splits into
                        // : and cam ready, which ends with "ready", so loggedIn goes off,
                        // debugMode goes on and the idle controls are shown. Any other piece shows
                        // the recording controls and sets recording.
                        if (result.substring(14).split("\"")[1].endsWith("ready")) {
                            AppConfig.loggedIn = false;
                            AppConfig.debugMode = true;
                            showIdleControls();
                        } else {
                            showRecordingControls();
                            recording = true;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        showIdleControls();
                    }
                });
                // bindHiViewModel gets hiViewModel, which initView only creates in mode 1.
                mPresenter.bindHiViewModel(hiViewModel);
                // These steps run at once, before the setTimeZone reply, so the controls may
                // switch again when that reply arrives.
                if (AppConfig.loggedIn) {
                    showRecordingControls();
                }
                resumePlayback();
                break;
            case 3:
                break;
        }
    }

    @OnClick({R.id.ijk_back, R.id.ijk_horizontal, R.id.ijk_gallery, R.id.rl_mode, R.id.ijk_settings, R.id.ijk_img_capture_h, R.id.ijk_img_capture, R.id.ijk_rel_record, R.id.ijk_snap_shot, R.id.img_ijk_mode,})
    public void onViewClicked(View view) {
        // Gallery, snapshot and settings presses go through isFastClick and return early on rapid
        // repeats; the three capture buttons all go to onCapture.
        switch (view.getId()) {
            case R.id.ijk_back:
                exitWithUnregister();
                break;
            case R.id.ijk_horizontal:
                toggleOrientation();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }
                onGalleryClick();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    return;
                }
                handleSnapShot();
                break;
            case R.id.img_ijk_mode:
                onCapture();
                break;
            case R.id.ijk_img_capture_h:
                onCapture();
                break;
            case R.id.ijk_img_capture:
                onCapture();
                break;
            case R.id.rl_mode:
                onModeSwitch();
                break;
            case R.id.ijk_rel_record:
                onAudioToggle();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                openSettings();
                break;
        }
    }

    /**
     * A null value is ignored. Otherwise ijk_record follows the value and audioOn takes its
     * opposite, keeping the inversion that onAudioToggle relies on.
     */
    private void updateRecordState(Boolean isRecording) {
        if (isRecording != null) {
            ijk_record.setSelected(isRecording);
            audioOn = !isRecording;
        }
    }

    private void parseSettings(String result) {
        // Replies are identified only by their position. Step 1 is LDC, 2 is MEDIAMODE, 3 is OSD
        // and 4 is ENC_PAYLOAD_TYPE, matching the concat order in openSettings. initStep is reset
        // before each chain in openSettings, so only the first four replies of a chain are parsed;
        // from the fifth on no case matches.
        initStep++;
        switch (initStep) {
            // Case 1 sets audioEnabled from "ON" or "OFF"; any other or missing value leaves it
            // unchanged.
            case 1:
                String recordState = parseValue(result);
                if (recordState != null) {
                    switch (recordState) {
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
                // model is always overwritten, even with null, but width changes only for a listed
                // resolution. Which table applies depends on the Wi-Fi name prefix. For example,
                // "1080P30" maps to 3 in the default table, while "1920x1080P30" maps to 4 in the
                // prefixed one. An unlisted string keeps the previous width.
                AppConfig.CameraSettings.model = parseValue(result);
                if (AppConfig.wifiName.startsWith("GS63S")) {
                    if (AppConfig.CameraSettings.model != null) {
                        switch (AppConfig.CameraSettings.model) {
                            case "2560x1440P30":
                                AppConfig.CameraSettings.width = 1;
                                break;
                            case "3840x2160P30":
                                AppConfig.CameraSettings.width = 0;
                                break;
                            case "2304x1296P30":
                                AppConfig.CameraSettings.width = 2;
                                break;
                            case "1920x1080P30":
                                AppConfig.CameraSettings.width = 4;
                                break;
                            case "1920x1080P60":
                                AppConfig.CameraSettings.width = 3;
                                break;
                            case "1280x720P30":
                                AppConfig.CameraSettings.width = 5;
                                break;
                        }
                    }
                } else {
                    if (AppConfig.CameraSettings.model != null) {
                        switch (AppConfig.CameraSettings.model) {
                            case "2160P30":
                                AppConfig.CameraSettings.width = 0;
                                break;
                            case "1440P30":
                                AppConfig.CameraSettings.width = 1;
                                break;
                            case "1296P30":
                                AppConfig.CameraSettings.width = 2;
                                break;
                            case "1080P30":
                                AppConfig.CameraSettings.width = 3;
                                break;
                            case "720P30":
                                AppConfig.CameraSettings.width = 4;
                                break;
                        }
                    }
                }
                break;
            case 3:
                // Case 3 sets loopRecording from "0" or "1" and ignores other values.
                String cycleRecord = parseValue(result);
                if (cycleRecord != null) {
                    switch (cycleRecord) {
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
                // Case 4 maps the encoder name to bitrate: "H264" gives 0, "H265" gives 1, and
                // anything else leaves it unchanged.
                String encoder = parseValue(result);
                if (encoder != null) {
                    switch (encoder) {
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
    }

    /**
     * Shows or hides the app bar and both ijk_view strips together, so an orientation switch
     * changes all three at once.
     */
    private void setChromeVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    private void requestStatus() {
        // Only mode 1 sends the status request; in the other modes the call returns without doing
        // anything.
        if (AppConfig.cameraMode == 1) {
            apiClient.getCamStatus(new CamObserver<String>() {
                @Override
                protected void onSuccess(String result) {
                    Map<String, String> map = new TreeMap<>();
                    CameraResponseParser.parseVars(result, map);
                }

                @Override
                protected void onFailure(Throwable throwable) {
                }
            });
        }
    }

    /**
     * WiFiMonitorService starts in every mode. Mode 2 adds NovaMessageService and mode 1 adds
     * MessageService, while mode 3 starts no extra service. stopServices stops the Wi-Fi and Nova
     * services.
     */
    private void startServices() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        switch (AppConfig.cameraMode) {
            case 2:
                Intent intent2 = new Intent(this, NovaMessageService.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(intent2);
                break;
            case 1:
                Intent intent3 = new Intent(this, MessageService.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(intent3);
                break;
        }
    }

    /**
     * Each call builds a new IjkPlayer configured for the current cameraMode, hands it to the view
     * with SurfaceView output, then sets the fileBrowseUrl stream and starts it. stateListener
     * hides the spinner shown first when the player reports state 3.
     */
    private void startPlayer() {
        showLoading();
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConfig.cameraMode);
        //设置播放配置
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());

        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (firstPlay) {
            video_view.addOnVideoViewStateChangeListener(stateListener);
            firstPlay = !firstPlay;

        }
    }

    /**
     * Mode 1 sends "unregister" to the camera before leaving and leaves on either reply; other
     * modes leave at once.
     */
    private void exitWithUnregister() {
        switch (AppConfig.cameraMode) {
            case 1:
                apiClient.setRecordMode("unregister", AppConfig.cameraModel, new CamObserver<String>() {
                    @Override
                    protected void onFailure(Throwable throwable) {
                        exitActivity();
                    }
                    @Override
                    protected void onSuccess(String result) {
                        exitActivity();
                    }
                });
                break;
            default:
                exitActivity();
                break;
        }
    }

    /**
     * Stops the monitor services started in onStart, then closes the activity.
     */
    private void exitActivity() {
        stopServices();
        finish();
    }

    private void onCapture() {
        switch (AppConfig.cameraMode) {
            case 1:
                // captureReady blocks a second capture until the first one ends. It is set back on
                // a "Success" reply or a failure, or one second after any other reply.
                if (captureReady) {
                    captureReady = false;
                    showLoadingDialog(getResources().getString(R.string.live_capture));
                    apiClient.setTimeZone("trigger", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // A reply containing "Success" ends the capture at once. Any other
                            // reply shows an error and keeps the dialog and the lock for one more
                            // second.
                            if (result.contains("Success")) {
                                ToastHelper.showShort(getResources().getString(R.string.live_captured));
                                LoadingDialog.dismiss();
                                captureReady = true;
                            } else {
                                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                                // interval with take(1) emits a single tick after one second and
                                // then completes. onComplete dismisses the dialog and sets
                                // captureReady again; the tick itself is ignored.
                                Observable.interval(1, TimeUnit.SECONDS)
                                        .take(1)
                                        .map(aLong -> timeoutSeconds - aLong)
                                        .compose(RxSchedulers.ioToMain())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposable = d;
                                            }

                                            @Override
                                            public void onNext(Long aLong) {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                                LoadingDialog.dismiss();
                                                captureReady = true;
                                            }
                                        });
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            CalveRelLog.logDebug("ltnq throwable", String.valueOf(throwable));
                            LoadingDialog.dismiss();
                            captureReady = true;
                            // Timeouts get the response-delay message; every other failure gets
                            // the general setting error.
                            if (throwable instanceof SocketTimeoutException) {
                                ToastHelper.showShortRes(R.string.dash_hi_setting_response);
                            } else {
                                ToastHelper.showLongRes(R.string.dash_setting_error);
                            }
                        }
                    });
                } else {
                    ToastHelper.showLong(getResources().getString(R.string.dash_hi_setting_fast));
                }
                break;
            case 3:
                // Mode 3 has no capture lock, so each press sends a new request and opens a new
                // dialog.
                showLoadingDialog(getResources().getString(R.string.live_capture));
                apiClient.setConfig("set", "Video", "capture", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        ToastHelper.showShort(getResources().getString(R.string.live_captured));
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        LoadingDialog.dismiss();
                        ToastHelper.showLong(getResources().getString(R.string.live_capture_failed));
                        LogUtil.debug(String.valueOf(throwable));
                    }
                });
                break;
            case 2:
                // Mode 2 shows the captured toast before anything else. With enableLogging on,
                // presses alternate. When captureReady is true, the presenter gets onCamInfo(1,
                // 2017) and the flag turns false; the next press only shows the dash_ijk_snap
                // toast and turns it true again.
                ToastHelper.showShort(getResources().getString(R.string.live_captured));
                if (AppConfig.enableLogging) {
                    if (captureReady) {
                        mPresenter.onCamInfo(1, 2017);
                    } else {
                        ToastHelper.showShort(getResources().getString(R.string.dash_ijk_snap));
                    }
                    captureReady = !captureReady;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.note_not_support));
                }
                break;
        }
    }

    /**
     * Shows the spinner and hides the fullscreen toggle while the spinner is visible;
     * hideProgress3 reverses both. The visibility check means repeated calls change nothing.
     */
    private void showLoading() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    private void showLoadingDialog(String message) {
        LoadingDialog.show(this, message, false);
    }

    private void hideProgress3() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Going to landscape sets fullscreen, requests sensor landscape, hides the chrome and makes
     * the frame fill its parent. In landscape, mode 1 also shows the horizontal capture row, and
     * mode 3 swaps the switch icon for the mode icon. Going back undoes this for every mode and
     * restores portraitHeight when it is non-zero.
     */
    private void toggleOrientation() {
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            // Change the control layout
            setChromeVisibility(View.GONE);
            if (AppConfig.cameraMode == 1) {
                captureRL_horizontal.setVisibility(View.VISIBLE);
            } else if (AppConfig.cameraMode == 3) {
                img_ijk_switch.setVisibility(View.GONE);
                img_ijk_mode.setVisibility(View.VISIBLE);
            }
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            isPortrait = !isPortrait;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            // Change layout
            setChromeVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            if (portraitHeight != 0) {
                frameLayout.getLayoutParams().height = portraitHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortrait = true;
        }
    }

    /**
     * Returns the "value" entry of the parsed reply, or null when the reply has no such key.
     */
    private String parseValue(String result) {
        Map<String, String> map = new TreeMap<>();
        CameraResponseParser.parseVars(result, map);
        return map.get("value");
    }

    /**
     * Used by mode 3 for both starting and stopping: the same "record" command is sent, and the
     * new state is read back from a status query. An "OK" reply triggers that query, an "SD card
     * error" reply shows the idle controls, and any other reply only closes the dialog.
     */
    private void startRecording() {
        apiClient.setConfig("set", "Video", "record", new CamObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                LoadingDialog.dismiss();
                if (result.contains("OK")) {
                    apiClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // Only the two listed status combinations change anything; a reply
                            // matching neither leaves recording and the controls as they were.
                            if (result.contains("Videomode") && result.contains("Recording")) {
                                showRecordingControls();
                                recording = true;
                            } else if (result.contains("Videomode") && result.contains("Standby")) {
                                showIdleControls();
                                recording = false;
                            }
                        }
                        @Override
                        protected void onFailure(Throwable e) {
                        }
                    });
                } else if (result.contains("SD card error")) {
                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                    showIdleControls();
                    recording = false;
                }
            }
            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * The recording and idle layouts toggle the same five views in opposite directions.
     */
    private void showRecordingControls() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    private void showIdleControls() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    /**
     * Sends "PLAYBACK" through setSsid and replaces this activity with the Hi photo screen only on
     * success; on failure the user stays here with an error.
     */
    private void openHiPhotos() {
        apiClient.setSsid("PLAYBACK", new CamObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                LoadingDialog.dismiss();
                startNewActivity(HiCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    private void onGalleryClick() {
        // Leaving landscape first means the gallery flow always starts from the portrait layout.
        if (!isPortrait) {
            toggleOrientation();
        }
        switch (AppConfig.cameraMode) {
            case 2:
                if (AppConfig.loggedIn) {
                    // Mode 2 playback needs loggedIn and no recording. autoConnect is set to true
                    // before onCamState.
                    if (!recording) {
                        AppConfig.autoConnect = true;
                        showLoadingDialog(getResources().getString(R.string.main_loading));
                        mPresenter.onCamState(1, 3001, 2);
                    } else {
                        ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 1:
                // Same protocolVersion rule as the snapshot button. Values other than "0" to "4"
                // do nothing, and neither does null.
                if (AppConfig.protocolVersion == null) break;
                switch (AppConfig.protocolVersion) {
                    case "1":
                        // When not busy, the camera is sent "stop" and then the photo screen
                        // opens. Models accepted by isCalveRelModel go through
                        // setNetworkName("APP_SET_PAGE", "1"); other models go through
                        // openHiPhotos.
                        if (!busy) {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            apiClient.setTimeZone("stop", new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String result) {
                                    if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                                        apiClient.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
                                            @Override
                                            protected void onSuccess(String result) {
                                                LoadingDialog.dismiss();
                                                startNewActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void onFailure(Throwable throwable) {
                                                ToastHelper.showLongRes(R.string.dash_setting_error);
                                                LoadingDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        openHiPhotos();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    LoadingDialog.dismiss();
                                    // Timeouts get the response-delay message and other failures
                                    // the general error; the user stays on this screen.
                                    if (throwable instanceof SocketTimeoutException) {
                                        ToastHelper.showLongRes(R.string.dash_hi_setting_response);
                                    } else {
                                        ToastHelper.showLongRes(R.string.dash_setting_error);
                                    }
                                }
                            });
                        } else {
                            ToastHelper.showShort(getResources().getString(R.string.live_urgent_now));
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;

                    case "0":
                        ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                }
                break;
            case 3:
                // Mode 3 checks the camera first. A reply containing "Recording" keeps the user
                // here with a stop-video message; otherwise the Mstar photo screen replaces this
                // one. A failed request does nothing.
                apiClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (result.contains("Recording")) {
                            showRecordingControls();
                            recording = true;
                            showMessage(getResources().getString(R.string.live_stop_video));
                        } else {
                            LoadingDialog.dismiss();
                            startNewActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }
                });
                break;
        }
    }

    private void handleSnapShot() {
        switch (AppConfig.cameraMode) {
            case 1:
                if (AppConfig.protocolVersion == null) break;
                switch (AppConfig.protocolVersion) {
                    case "1":
                        // protocolVersion holds the sdstatus reply. Only "1" allows start and
                        // stop, "2" to "4" report a card error, and "0" reports no card. A null
                        // value does nothing.
                        if (recording) {
                            // When recording, "stop" is sent. On failure the recording controls
                            // are shown again and recording keeps its value.
                            apiClient.setTimeZone("stop", new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String result) {
                                    showIdleControls();
                                    recording = !recording;
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    showRecordingControls();
                                }
                            });
                        } else {
                            // When idle, "start" is sent, and the recording flag follows the
                            // outcome: true on success, false on failure.
                            apiClient.setTimeZone("start", new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String result) {
                                    showRecordingControls();
                                    recording = true;
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    recording = false;
                                    showIdleControls();
                                }
                            });
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;

                    case "0":
                        ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                }
                break;
            case 2:
                if (AppConfig.loggedIn) {
                    // With autoConnect on, the press flips recording at once and asks setCamMode
                    // for the opposite state; the flag is not set back if the request fails. With
                    // autoConnect off, getPhotoInfo(1, 1001) is sent, and its reply only closes
                    // the dialog.
                    if (AppConfig.autoConnect) {
                        if (recording) {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            setCamMode(0);
                            recording = !recording;
                        } else {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            setCamMode(1);
                            recording = true;
                        }
                    } else {
                        showLoadingDialog(getResources().getString(R.string.live_capture));
                        apiClient.getPhotoInfo(1, 1001, new CamObserver<NovaCamPhotoBean>() {
                            @Override
                            protected void onSuccess(NovaCamPhotoBean result) {
                                LoadingDialog.dismiss();
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                LoadingDialog.dismiss();
                                CalveRelLog.logDebug("ltnq", String.valueOf(throwable));
                            }
                        });
                    }
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 3:
                showLoadingDialog(getResources().getString(R.string.main_loading));
                // Mode 3 shows the dialog here, and startRecording dismisses it when its first
                // reply arrives.
                startRecording();
                break;
        }
    }

    /**
     * Shown for handler code 8; confirming the notice closes the activity.
     */
    private void showNoteDialog() {
        ConfirmDialog confirmationDialog = ConfirmDialog.create(this);
        confirmationDialog.showNotice(confirmationDialog, false, R.string.album_note, R.string.note_rear_camera,
                () -> {
                    finish();
                });
    }

    private void onModeSwitch() {
        switch (AppConfig.cameraMode) {
            case 2:
                // Mode 2 switches only when AppConfig.rtspScheme contains "http:". Each press
                // flips autoConnect. From on, onCamList(1, 3001, 0) is sent with the photo dialog
                // and idle controls; from off, onCamList(1, 3001, 1) is sent with the videotape
                // dialog. Both clear recording, release the player and set needRefresh. The player
                // is rebuilt only when startPlayer runs again, for example through hideProgress.
                if (AppConfig.rtspScheme.contains("http:")) {
                    if (AppConfig.autoConnect) {
                        img_ijk_switch.animate().rotation(180);
                        mPresenter.onCamList(1, 3001, 0);
                        showLoadingDialog(getResources().getString(R.string.dash_ijk_photograph));
                        showIdleControls();
                        recording = false;
                        video_view.release();
                        needRefresh = true;
                        AppConfig.autoConnect = !AppConfig.autoConnect;
                    } else {
                        img_ijk_switch.animate().rotation(360);
                        mPresenter.onCamList(1, 3001, 1);
                        showLoadingDialog(getResources().getString(R.string.dash_ijk_videotape));
                        recording = false;
                        video_view.release();
                        needRefresh = true;
                        AppConfig.autoConnect = true;
                    }
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.note_not_support));
                }
                break;
            case 1:
                if (!busy) {
                    showLoadingDialog(getResources().getString(R.string.main_loading));
                    if (!blackViewOff) {
                        // Mode 1 needs busy off and blackViewOff false. The "camera" value of a
                        // "Success" reply decides the rest: "1" sets forceRefresh, and the number
                        // is passed to deleteFile. For example, "0" gives forceRefresh false and
                        // deleteFile(0). Once deleteFile succeeds, the stream URL is set on the
                        // view again.
                        apiClient.getWifiStatus(new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                if (result.contains("Success")) {
                                    Map<String, String> map = new TreeMap<>();
                                    CameraResponseParser.parseVars(result, map);
                                    AppConfig.forceRefresh = map.get("camera").equals("1");
                                    apiClient.deleteFile(Integer.parseInt(map.get("camera")), new CamObserver<String>() {
                                        @Override
                                        protected void onSuccess(String result) {
                                            if (fileBrowseUrl != null) {
                                                video_view.setUrl(fileBrowseUrl);
                                            }
                                            LoadingDialog.dismiss();
                                        }

                                        @Override
                                        protected void onFailure(Throwable throwable) {
                                            LoadingDialog.dismiss();
                                        }
                                    });
                                } else {
                                    LoadingDialog.dismiss();
                                    ToastHelper.showShort("切换失败!");
                                }
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        });
                    } else {
                        LoadingDialog.dismiss();
                        ToastHelper.showShort(getResources().getString(R.string.live_no_rear));
                    }
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.live_urgent_now));
                }
                break;
            case 3:
                // Mode 3 reacts only in portrait, with a not-supported toast; in landscape the
                // press does nothing.
                if (isPortrait) {
                    ToastHelper.showShort(getResources().getString(R.string.note_not_support));
                }
                break;
        }
    }

    private void onAudioToggle() {
        switch (AppConfig.cameraMode) {
            // Mode 2 updates the button and audioOn at once, without waiting for the presenter's
            // result. The command value is 1 when audioOn was true and 0 otherwise.
            case 2:
                if (audioOn) {
                    mPresenter.onCamListPage(1, 2007, 1);
                    ijk_record.setSelected(true);
                    audioOn = !audioOn;
                } else {
                    mPresenter.onCamListPage(1, 2007, 0);
                    ijk_record.setSelected(false);
                    audioOn = true;
                }
                break;
            case 1:
                showLoadingDialog(getResources().getString(R.string.main_loading));
                // Mode 1 changes the button and gSensorEnabled only on a reply containing
                // "Success". On any other reply, or a failure, audioOn is put back to the value it
                // had, so the next press repeats the same command.
                if (audioOn) {
                    apiClient.setNetworkName("AUDIO", "1", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            LoadingDialog.dismiss();
                            if (result.contains("Success")) {
                                ijk_record.setSelected(true);
                                AppConfig.CameraSettings.gSensorEnabled = true;
                                audioOn = !audioOn;
                            } else {
                                audioOn = true;
                                ToastHelper.showLongRes(R.string.dash_setting_error);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            LoadingDialog.dismiss();
                            audioOn = true;
                            ToastHelper.showLongRes(R.string.dash_setting_error);
                        }
                    });
                } else {
                    apiClient.setNetworkName("AUDIO", "0", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            LoadingDialog.dismiss();
                            if (result.contains("Success")) {
                                ijk_record.setSelected(false);
                                AppConfig.CameraSettings.gSensorEnabled = false;
                                audioOn = true;
                            } else {
                                audioOn = false;
                                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            LoadingDialog.dismiss();
                            audioOn = false;
                            ToastHelper.showLongRes(R.string.dash_setting_error);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Each branch ends either in a toast or error that keeps the user here, or in replacing this
     * activity with CameraSettingsActivity. The lint suppression covers the Disposable that the
     * mode 1 subscribe call returns and does not keep.
     */
    @SuppressLint("CheckResult")
    public void openSettings() {
        switch (AppConfig.cameraMode) {
            case 2:
                if (AppConfig.loggedIn) {
                    // Mode 2 requires loggedIn and no recording. With autoConnect on, the settings
                    // screen opens at once. Otherwise getRecordList(1, 3001, 1) is sent first, and
                    // the screen opens whatever the outcome.
                    if (!recording) {
                        if (AppConfig.autoConnect) {
                            startNewActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        } else {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            apiClient.getRecordList(1, 3001, 1, new CamObserver<CamListCmdBean>() {
                                @Override
                                protected void onSuccess(CamListCmdBean result) {
                                    LoadingDialog.dismiss();
                                    startNewActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    LoadingDialog.dismiss();
                                    startNewActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            });
                        }
                    } else {
                        ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 1:
                if (!busy) {
                    // recording is set before any request goes out, and nothing in this branch
                    // clears it, even when a request fails.
                    recording = true;
                    showLoadingDialog(getResources().getString(R.string.main_loading));
                    if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                        // The scalars service returns each parameter reply as a raw string, which
                        // parseSettings reads through CameraResponseParser.
                        CamApi api = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class);
                        Observable<String> observable1 = api.getCamParam("NORM_REC", "LDC");
                        Observable<String> observable2 = api.getCamParam("NORM_REC", "OSD");
                        Observable<String> observable3 = api.getCamParam("NORM_REC", "MEDIAMODE");
                        Observable<String> observable4 = api.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                        initStep = 0;
                        // This stop request is sent once the parameter chain below ends, whether it
                        // completes or fails. The activity finishes as soon as the stop succeeds.
                        Runnable stopAndOpen = () -> apiClient.setTimeZone("stop",new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                LoadingDialog.dismiss();
                                needRefresh = false;
                                startNewActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                LoadingDialog.dismiss();
                                ToastHelper.showLongRes(R.string.dash_setting_error);
                            }
                        });
                        // concat subscribes to each request only after the previous one completes.
                        // An error ends the chain: replies already parsed keep their effect, the
                        // remaining requests are never sent, and stopAndOpen still runs. The
                        // settings screen can therefore open with some values unchanged.
                        Observable.concat(observable1, observable3, observable2, observable4)
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(s -> parseSettings(s),
                                        throwable -> {
                                            CalveRelLog.logError("ltnq", throwable.toString());
                                            stopAndOpen.run();
                                        }, stopAndOpen::run);
                    } else {
                        // Other mode 1 models stop first and then fetch the whole setting set; the
                        // settings screen opens only when both requests succeed.
                        apiClient.setTimeZone("stop", new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                apiClient.getHiSetting(new CamObserver<HiGetSettingBean>() {
                                    @Override
                                    protected void onSuccess(HiGetSettingBean result) {
                                        LoadingDialog.dismiss();
                                        // The shared map is cleared before it is replaced, so a
                                        // null reply leaves it empty rather than holding the
                                        // previous values.
                                        CalveRelApplication.hiCurrentValues.clear();
                                        if (result != null) {
                                            CalveRelApplication.hiCurrentValues = result.getCurrentValues();
                                        }
                                        needRefresh = false;
                                        startNewActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }
                                    @Override
                                    protected void onFailure(Throwable throwable) {
                                        LoadingDialog.dismiss();
                                        ToastHelper.showLongRes(R.string.dash_setting_error);
                                    }
                                });
                            }
                            @Override
                            protected void onFailure(Throwable throwable) {
                                LoadingDialog.dismiss();
                                ToastHelper.showLongRes(R.string.dash_setting_error);
                            }
                        });
                    }
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.live_urgent_now));
                }
                break;
            case 3:
                // Mode 3 opens settings unless the status reply contains "Recording"; a failed
                // status request also opens them.
                apiClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (result.contains("Recording")) {
                            showRecordingControls();
                            recording = true;
                            ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
                        } else {
                            needRefresh = false;
                            startNewActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        needRefresh = false;
                        startNewActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
                break;
        }
    }

    /**
     * Restarts the stream on the view's current player configuration. Unlike startPlayer, it
     * neither builds a new IjkPlayer nor shows the spinner, and it does nothing when fileBrowseUrl
     * is null.
     */
    private void resumePlayback() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Receives RxBus events with code 9002 as a raw string. Mode 1 reads the string as JSON into
     * SyncStateMessage, mode 2 reads it as XML into CamListCmdBean, and mode 3 ignores it.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String event) {
        CalveRelLog.logDebug("kaka Socket", event);
        switch (AppConfig.cameraMode) {
            case 1:
                SyncStateMessage message = new Gson().fromJson(event, SyncStateMessage.class);
                CalveRelLog.logDebug("kaka Socket eventid", message.getEventid());
                // Unlisted event ids are dropped. MD_MOTIONSTATE_CHANGE carries arg1 as the
                // message object, which ActivityHandler compares with "1".
                switch (message.getEventid()) {
                    case "STATEMNG_START":
                        handler.sendEmptyMessage(3);
                        break;
                    case "STATEMNG_STOP":
                        handler.sendEmptyMessage(4);
                        break;
                    case "STATEMNG_EMR_BEGIN":
                        handler.sendEmptyMessage(5);
                        break;
                    case "STATEMNG_EMR_END":
                        handler.sendEmptyMessage(6);
                        break;
                    case "MD_MOTIONSTATE_CHANGE":
                        Message message1 = new Message();
                        message1.what = 9;
                        message1.obj = message.getArg1();
                        handler.sendMessage(message1);
                        break;
                    case "AHDMNG_PLUG_CHANGE":
                        handler.sendEmptyMessage(7);
                        break;
                }
                break;
            case 2:
                CamListCmdBean cmdBean = (CamListCmdBean) XmlReader.readXml(event, CamListCmdBean.class);
                // Only command "3020" is forwarded, and its status number is posted unchanged as
                // the handler code. So status 1 or 3 shows recording, and 2 or 4 shows idle.
                // "3020".equals keeps a null command from throwing.
                if ("3020".equals(cmdBean.getCmd())) {
                    int status = cmdBean.getStatus();
                    handler.sendEmptyMessage(status);
                }
                break;
        }
    }

    /**
     * Sends getRecordList(1, 2001, i) and updates the controls only when the reply status is 0. An
     * i of 0 shows the idle controls; an i of 1 shows the recording controls and sets
     * sdRecordingStarted. Other statuses and failures only close the dialog.
     */
    private void setCamMode(int i) {
        apiClient.getRecordList(1, 2001, i, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean result) {
                LoadingDialog.dismiss();
                if (result.getStatus() == 0) {
                    if (i == 0) {
                        showIdleControls();
                    } else if (i == 1) {
                        showRecordingControls();
                        sdRecordingStarted = true;
                        requestStatus();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LoadingDialog.dismiss();
                LogUtil.debug(String.valueOf(throwable));
            }
        });
    }

    /**
     * Stops NovaMessageService in mode 2 and WiFiMonitorService in every mode.
     */
    private void stopServices() {
        if (AppConfig.cameraMode == 2) {
            stopService(new Intent(this, NovaMessageService.class));
        }
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep the
     * activity reachable. Codes 1 and 3 mark recording and show the recording controls, and 2 and
     * 4 mark idle. 5 and 6 set and clear busy around the urgent dialog. 7 reports the rear camera
     * and closes, 8 shows the note dialog, and 9 follows the motion state.
     */
    public static class ActivityHandler extends Handler {
        WeakReference<IjkVideoActivity> activityRef;

        ActivityHandler(IjkVideoActivity activity) {
            activityRef = new WeakReference<IjkVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 3:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().requestStatus();
                    break;
                case 4:
                    activityRef.get().recording = false;
                    activityRef.get().showIdleControls();
                    break;
                case 2:
                    activityRef.get().recording = false;
                    activityRef.get().showIdleControls();
                    break;
                case 1:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().requestStatus();
                    break;
                case 7:
                    ToastHelper.showShort(activityRef.get().mContext.getResources().getString(R.string.note_rear_camera));
                    activityRef.get().finish();
                    break;
                case 5:
                    activityRef.get().busy = true;
                    // Code 5 sets busy and keeps a loading dialog up until code 6 clears busy and
                    // dismisses it.
                    activityRef.get().showLoadingDialog(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    break;
                case 6:
                    activityRef.get().busy = false;
                    LoadingDialog.dismiss();
                    break;
                case 8:
                    activityRef.get().showNoteDialog();
                    break;
                case 9:
                    // obj is the arg1 string from the motion event. "1" shows the recording
                    // controls and any other value shows the idle ones, without changing
                    // recording.
                    if (message.obj.equals("1")) {
                        activityRef.get().showRecordingControls();
                    } else {
                        activityRef.get().showIdleControls();
                    }
                    break;
            }
        }
    }
}
