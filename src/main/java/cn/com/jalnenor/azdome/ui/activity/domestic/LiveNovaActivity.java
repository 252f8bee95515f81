/*
 * Runs a live preview screen for a camera. It plays a stream URL taken from the launching Intent
 * in an IjkVideoView and sends numbered commands through one CamRequester to start or stop
 * recording, change resolution, camera mode and mic, and take snapshots. Command replies arrive on
 * CamObserver callbacks, which update shared fields such as isRecording, cmdList/statusList,
 * resolutionNames and sdCardValue, and a settings cache keyed by command number. An RxJava
 * countdown and two Chronometers track elapsed time within each loop-recording cycle, and camera
 * push messages from RxBus become Handler messages that switch the recording UI. Toggling
 * orientation swaps between a portrait layout and a fullscreen landscape layout with sliding
 * overlay controls.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.xml.XmlReader;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.widget.popup.ListPopup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.global.CalveRelSettingsHolder;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.SlideAnimationHelper;
import cn.com.privemex.util.ToastHelper;
import common.logging.core.LogUtil;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 功能：Nova实时画面控制类
 */

public class LiveNovaActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
    /**
     * flag for starting recording and refreshing the recording ui via {@link ActivityHandler}
     */
    private static final int HANDLER_FLAG_RECREATE = 0x1;
    /**
     * flag for switch to default ui via {@link ActivityHandler}
     */
    private static final int HANDLER_FLAG_STOP_RECORDING = 0x2;
    /**
     * Handler what value that opens the rear camera notice. rxBusEvent passes the pushed status
     * number straight through as msg.what, so this value has to equal the status the camera pushes
     * for that case.
     */
    private static final int HANDLER_FLAG_SD_ERRORFORMAT = 8;
    /**
     * Human-readable size string built by MediaFormatUtils.formatSize from the 3017 reply in
     * loadCameraState. Because the field is public and static, it outlives this activity and other
     * classes can read it. It stays null until the first reply arrives.
     */
    public static String sdCardInfo;// SD卡容量
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.ll_live_shot_h)
    LinearLayout liveSnapshot;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.iv_loading)
    ImageView mProgress;
    @BindView(R.id.iv_rec_flash)
    GifImageView gifImageView;
    @BindView(R.id.cv_live_galley)
    CardView mGalley;
    @BindView(R.id.cv_live_record)
    CardView mRecord;
    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;
    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;
    @BindView(R.id.tv_live_text)
    TextImageView mTvLiveText;
    @BindView(R.id.live_back)
    LinearLayout mLiveBack;
    @BindView(R.id.live)
    LinearLayout mLive;
    @BindView(R.id.chronometer_h)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.tv_live_model)
    TextImageView mTvModel;
    @BindView(R.id.ll_linear_head)
    LinearLayout mLinearHead;
    @BindView(R.id.ll_linear_horizontal)
    LinearLayout mHorizontal;
    @BindView(R.id.chronometer_v)
    Chronometer mTimer;
    @BindView(R.id.ll_linear_vertical)
    LinearLayout mVertical;
    /**
     * Shows the current resolution label, set together with mResolutionText in loadCameraState and
     * setResolution. onDestroy also cancels its animation.
     */
    @BindView(R.id.iv_disconnected_v)
    TextImageView tvRes;
    /**
     * Visible when AppConfig.loggedIn is true at initView; ijk_img_sd_no is shown instead
     * otherwise.
     */
    @BindView(R.id.iv_connecting_v)
    ImageView ijk_img_sd;
    @BindView(R.id.iv_no_v)
    TextImageView ijk_img_sd_no;
    /**
     * Row whose visibility follows recording state (showRecordingUi, resetRecordingUi). In
     * portrait it also follows setControlsVisibility and setBottomVisibility.
     */
    @BindView(R.id.ll_live_resolution_h)
    LinearLayout linear_rec;
    @BindView(R.id.tv_live_resolution_h)
    TextImageView mLiveResolution;
    @BindView(R.id.tv_live_resolution_v)
    TextView mResolutionText;

    @BindView(R.id.cl_live_v_function)
    ConstraintLayout mFunction;
    @BindView(R.id.ll_linear_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.live_view_settings)
    RelativeLayout mSettings;

    /**
     * Player view driven by initPlayer and startPlayback. onPause stops and releases it, and
     * onResume starts it again on the same URL.
     */
    @BindView(R.id.ijk_video_view)
    IjkVideoView video_view;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    //mic
    @BindView(R.id.ll_live_mic_h)
    LinearLayout mMic_pic;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(R.id.iv_live_mic)
    ImageView mMicImage;
    /**
     * Its layout height is saved as portraitFrameHeight in initView. toggleFullScreen replaces it
     * with MATCH_PARENT in landscape and restores it in portrait.
     */
    @BindView(R.id.ijk_video_header)
    FrameLayout frameLayout;
    /**
     * ActivityHandler created in initView. It receives the delayed refreshLoopTime post and the
     * messages rxBusEvent forwards.
     */
    private Handler handler;
    // 用于判断播放窗口当前状态
    private boolean isPortrait = true;
    // 竖屏视屏框架的高度
    private int portraitFrameHeight = 0;

    /**
     * Command numbers from the 3014 reply, index-aligned with statusList. findResolutionIndex and
     * updateCmdStatus walk both lists in parallel, and both stay null until that reply arrives.
     */
    private List<String> cmdList;
    /**
     * Status string for the command at the same index in cmdList. updateCmdStatus overwrites an
     * entry after a resolution change succeeds, so the picker reopens on the new choice.
     */
    private List<String> statusList;
    /**
     * Taken from the "arg_key_video_state" extra and defaulted to "noRecording" in initData. In
     * the 3014 reply, loop recording is started automatically only while it equals "noRecording".
     */
    private String recordState = "noRecording";
    /**
     * Single requester shared by every command this screen sends. Each call passes 1, a command
     * number and, for set commands, a value.
     */
    private CamRequester camCommand = new CamRequester();
    /**
     * Display labels built from the 3030 reply, one per entry in CalveRelSettingsHolder's
     * resolution list and in the same order, so a list position doubles as a label index. It is
     * null until that reply arrives, which the 2002 branch of loadCameraState checks before
     * reading it.
     */
    private String[] resolutionNames;
    /**
     * Handle of the running loop countdown, assigned in startLoopTimer's onSubscribe.
     * refreshLoopTime, toggleFullScreen, resetRecordingUi, the navigation callbacks and onDestroy
     * dispose it so a stale countdown stops ticking.
     */
    private Disposable timerDisposable;
    /**
     * Current post-record choice read from cache key "3028" (default "1"). It preselects an entry
     * in the picker.
     */
    private int postRecordIndex = 0;//录机结束设置
    /**
     * Ensures this activity is added as a video view listener once. initPlayer runs again after
     * each play error, and without this flag every retry would register another copy and duplicate
     * every callback.
     */
    private boolean needsListener = true;

    // 用于判断当前录像状态
    private boolean isRecording = true;
    /**
     * Set true after a successful 2001 command with value 1. In play state 3, together with
     * AppConfig.loggedIn, it lets the flash gif load even when AppConfig.autoConnect is false.
     */
    private boolean isStreamStarted = false;
    // 用于判断控制窗口是否显示
    private boolean isControlsVisible = true;
    /**
     * Becomes true when the 3031 setting list contains cmd 3028. showPostRecordPicker refuses to
     * open without it.
     */
    private boolean supportsPictureSetting = false;//画中画是否设置
    /**
     * Becomes true when the 3031 setting list contains cmd 2002. It is never reset to false here.
     */
    private boolean supportsResolution = false;
    /**
     * Mirrors the 2007 status from the 3014 reply and is flipped by toggleMic.
     */
    private boolean isMicOn = true;
    /**
     * Loop length in seconds: the cam_loop_time_z entry chosen by the "2003" status, times 10. For
     * example, if the status is "1" and entry 1 is "3", this becomes 30.
     */
    private int loopTimeSeconds = 0;
    /**
     * Integer from the 2016 reply, used as seconds already recorded. startTimers offsets the
     * chronometers by it, and the countdown restarts at loopTimeSeconds minus this value.
     */
    private int sdCardValue = 0;
    /**
     * Stream address from the "arg_key_file_browse_url" extra. startPlayback does nothing while it
     * is null.
     */
    private String videoUrl;
    /**
     * Preference store created in initData. Camera statuses are saved in it under their command
     * numbers as strings, such as "2003" or "3028".
     */
    private PrefsHelper settingsCache;

    /**
     * Required by OnVideoViewStateChangeListener. This screen ignores player-state changes and
     * reacts only to play-state changes below.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Dispatches on the numeric play state the player reports. -1 rebuilds the player, 2 logs the
     * video size, 3 hides the loading spinner and may start the flash gif, and 5 refreshes the
     * view. Other states are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.logDebug("kaka playState", String.valueOf(playState));

        switch (playState) {
            case -1: // 播放出错，重新初始化播放器
                // The old player is stopped and released before initPlayer builds a fresh
                // IjkPlayer on the same videoUrl. needsListener stops this retry from registering
                // the listener again.
                video_view.stopPlayback();
                video_view.release();
                initPlayer();
                break;
            case 2: {
                // getVideoSize returns the width at index 0 and the height at index 1; they are
                // only logged.
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            }
            case 3:
                hideProgress();
                // The flash gif is loaded only while logged in and when either autoConnect is set
                // or a 2001 start command has already succeeded.
                if (AppConfig.loggedIn && (AppConfig.autoConnect || isStreamStarted)) {
                    try {
                        // The GifDrawable constructor can throw for a missing or unreadable
                        // resource. The error is printed and the image view keeps whatever it
                        // showed before.
                        GifDrawable drawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Captured here, before any switch to landscape, so that toggleFullScreen can put the
        // portrait height back after it sets MATCH_PARENT.
        portraitFrameHeight = frameLayout.getLayoutParams().height;
        handler = new ActivityHandler(this);
        // Sends several asynchronous queries. Their replies arrive after initView has returned, so
        // the UI set below can be overwritten by them.
        loadCameraState();
        if (AppConfig.loggedIn) {
            // Logged in: show the connected indicator and the recording look right away, before
            // the camera confirms its state.
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
            showRecordingUi();
        } else {
            // Not logged in: show the alternate indicator, grey out the mode, snapshot and
            // post-record controls, disable two of them and toast a notice.
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            mSwitch.setEnabled(false);
            mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
            mPicInPic.setEnabled(false);
            mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
        }
        isStreamStarted = false;
        // Starts the stream on videoUrl. Nothing happens if the Intent carried no URL.
        startPlayback();
        // Runs refreshLoopTime after 2000 ms. If the 2016 reply has not set sdCardValue by then,
        // refreshLoopTime starts no countdown.
        handler.postDelayed(() -> {
            refreshLoopTime();
        }, 2000);
    }

    /**
     * 重新获取录影倒计时间打开
     */
    private void refreshLoopTime() {
        // The cached "2003" status (default "1") is an index into cam_loop_time_z. The entry there
        // is parsed as a number and multiplied by 10 to get seconds. A status outside the array or
        // a non-numeric entry throws here.
        String loopTime = settingsCache.getString("2003", "1");
        String[] loopTimeChoices = getResources().getStringArray(R.array.cam_loop_time_z);
        int choice = Integer.parseInt(Arrays.asList(loopTimeChoices).get(Integer.parseInt(loopTime)));
        loopTimeSeconds = choice * 10;
        // The countdown is restarted only while recording, with a known elapsed time and a nonzero
        // loop length. It then runs for the remaining time; for example, a loop of 60 and an
        // elapsed 25 leave a 35-second countdown.
        if (isRecording && sdCardValue != 0 && loopTimeSeconds != 0) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            startLoopTimer(loopTimeSeconds - sdCardValue);
            CalveRelLog.logDebug("ltnq loop-have", String.valueOf(loopTimeSeconds - sdCardValue));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers for RxBus so rxBusEvent receives code 9002 messages. onDestroy unregisters.
        RxBus.getInstance().register(this);
        settingsCache = new PrefsHelper(CalveRelApplication.getInstance(), true);
        // A stored "Domestic" value of 1 or 2 forces AppConfig.wifiConnected to true. Any other
        // value, including the default 0, leaves it unchanged.
        int curApp = settingsCache.getInt("Domestic", 0);
        if (curApp == 1 || curApp == 2) {
            AppConfig.wifiConnected = true;
        }
        Intent data = getIntent();
        videoUrl = data.getStringExtra("arg_key_file_browse_url");
        recordState = data.getStringExtra("arg_key_video_state");
        // A missing or empty state extra is treated as "noRecording", which lets loadCameraState
        // start recording automatically.
        if (recordState == null || recordState.isEmpty()) {
            recordState = "noRecording";
        }
        initPlayer();
    }

    /**
     * Sets a red status bar with light icons and fitsSystemWindows, after the base class setup.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();

    }

    /**
     * Creates a new IjkPlayer configured with AppConfig.retryCount and installs it with
     * SurfaceView rendering. It then loads videoUrl, starts playback and sets screen scale 3. It
     * runs from initData and again after every play error.
     */
    protected void initPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConfig.retryCount);
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(ijkPlayer).build());
        video_view.setUrl(videoUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (needsListener) {
            video_view.addOnVideoViewStateChangeListener(this);
            needsListener = false;
        }
    }

    /**
     * onPause stops and releases the view, so playback is started again here on each return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
    }

    /**
     * Sends 3028 with the chosen index. Only a successful reply stores the index under "3028", so
     * the picker reopens on the confirmed value. A success or error tip is shown either way.
     */
    private void applyPostRecordSetting(int index, String item) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        camCommand.getRecordList(1, 3028, index, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean bean) {
                settingsCache.putString2("3028", String.valueOf(index));
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
            }

            @Override
            protected void onFailure(Throwable error) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * Reapplies the URL, restarts playback and resets the screen scale. It is used by initView,
     * onResume and the camera mode replies.
     */
    private void startPlayback() {
        if (videoUrl != null) {
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Sends queries 3031, 3012, 3017 and 3030 and a 2001 start in parallel; only 3014 waits,
     * nested inside the 3031 success. Replies may come in any order, so the 2002 label lookup
     * finds resolutionNames only if the 3030 reply came first; otherwise the label is set empty.
     */
    private void loadCameraState() {
        camCommand.getCamInfo(1, 3031, "all", new CamObserver<NovaCamBean>() {
            @Override
            protected void onSuccess(NovaCamBean bean) {
                //设置界面保存
                CalveRelApplication.novaSettings = bean.getItem();
                // Items before 3028 disable the post-record card, but the loop stops at the first
                // 3028 and enables it. The net result is enabled when 3028 is present and disabled
                // otherwise. With an empty list the card is left as it was.
                for (NovaCamSettingBean item : bean.getItem()) {
                    if (item.getCmd() == 3028) {
                        LogUtil.debug("后路摄像头连接上-3028");
                        supportsPictureSetting = true;
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                        break;
                    } else {
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                    }
                }
                // No break and no else: finding 2002 enables the resolution controls, while its
                // absence leaves them as they were.
                for (NovaCamSettingBean item : bean.getItem()) {
                    if (item.getCmd() == 2002) {
                        supportsResolution = true;
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                camCommand.getCamGetInfo(1, 3014, new CamObserver<NovaCamGetBean>() {
                    @Override
                    protected void onSuccess(NovaCamGetBean bean) {
                        // Kept for findResolutionIndex and updateCmdStatus; the loop below assumes
                        // both lists have the same length.
                        cmdList = bean.getCmd();
                        statusList = bean.getStatus();
                        List<String> camScreenCmdList = bean.getCmd();
                        List<String> camScreenStatusList = bean.getStatus();
                        for (int i = 0; i < camScreenCmdList.size(); i++) {
                            if (camScreenCmdList.get(i).equals("2001")) {
                                // Status "1" switches to the recording look and fetches the
                                // elapsed seconds. Any other status marks the camera idle and
                                // resets the UI.
                                if (camScreenStatusList.get(i).equals("1")) {
                                    showRecordingUi();
                                    loadSdCardCapacity();
                                } else {
                                    isRecording = false;
                                    resetRecordingUi();
                                }
                            }
                            //分辨率
                            if (camScreenCmdList.get(i).equals("2002")) {
                                // Maps the status to a position in the stored resolution list,
                                // then to the label at that same position. If the names are not
                                // built yet or nothing matches, the label is set empty.
                                String status = camScreenStatusList.get(i);
                                List<CalveRelResolutionListBean> resolutions = CalveRelSettingsHolder.getInstance().getResolutions();
                                String accStatus = "";
                                for (int j = 0; resolutionNames != null && j < resolutions.size(); j++) {
                                    if (resolutions.get(j).getIndex().equals(status)) {
                                        accStatus = resolutionNames[j];
                                        break;
                                    }
                                }
                                mResolutionText.setText(accStatus);
                                tvRes.setText(accStatus);
                            }
                            // 录影倒计时更新
                            if (camScreenCmdList.get(i).equals("2003")) {
                                String[] loopTimeChoices = getResources().getStringArray(R.array.cam_loop_time_z);
                                // Same calculation as refreshLoopTime, but it uses the live status
                                // instead of the cached one.
                                int choice = Integer.parseInt(Arrays.asList(loopTimeChoices).get(Integer.parseInt(camScreenStatusList.get(i))));
                                loopTimeSeconds = choice * 10;
                                LogUtil.debug(String.valueOf(Integer.parseInt(camScreenStatusList.get(i))));
                                // When logged in and launched with "noRecording", recording is
                                // started with a tip and a full-length countdown. This happens
                                // whether or not the 2001 status in this same reply was "1".
                                if (AppConfig.loggedIn) {
                                    LogUtil.info("检测到循环录影已开启：" + recordState);
                                    if ("noRecording".equals(recordState)) {
                                        sendRecordingCmd(1, true);
                                        if (loopTimeSeconds > 0) {
                                            startLoopTimer(loopTimeSeconds);
                                        }
                                        isRecording = true;
                                    }
                                }
                            }
                            //麦克风状态获取
                            if (camScreenCmdList.get(i).equals("2007")) {
                                // Status "1" shows the mic as on; any other value shows it as off.
                                if (camScreenStatusList.get(i).equals("1")) {
                                    isMicOn = true;
                                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                                } else {
                                    isMicOn = false;
                                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                                }
                            }
                            // Every pair in the reply is cached under its command number.
                            // refreshLoopTime, toggleRecording and showPostRecordPicker later read
                            // these entries.
                            settingsCache.putString2(camScreenCmdList.get(i), camScreenStatusList.get(i));
                        }
                        LogUtil.info("获取设置列表的状态数据，并保存到本地");
                    }

                    // A failed 3014 leaves cmdList, statusList and the cache unchanged.
                    @Override
                    protected void onFailure(Throwable error) {

                    }
                });
            }

            // If 3031 fails, the nested 3014 query is never sent.
            @Override
            protected void onFailure(Throwable error) {

            }
        });
        // 版本号
        camCommand.getVersion(1, 3012,
                new CamObserver<CamVersionBean>() {
                    @Override
                    protected void onSuccess(CamVersionBean bean) {
                        // The reply string is stored in AppConfig.CameraSettings.firmware for
                        // other screens.
                        AppConfig.CameraSettings.firmware = bean.getString();
                    }

                    @Override
                    protected void onFailure(Throwable error) {

                    }
                });

        // SD卡容量
        camCommand.getSdCardInfo(1, 3017,
                new CamObserver<NovaCamSDBean>() {
                    @Override
                    protected void onSuccess(NovaCamSDBean bean) {
                        // The value is parsed as a long and formatted; a non-numeric value throws
                        // inside this callback.
                        sdCardInfo = MediaFormatUtils.formatSize(Long.parseLong(bean.getValue()));
                    }

                    @Override
                    protected void onFailure(Throwable error) {

                    }
                });

        // 分辨率
        camCommand.getResolution(1, 3030,
                new CamObserver<CamResolutionBean>() {
                    // Rebuilds the resolution data. The holder's list is refilled in place,
                    // resolutionNames is rebuilt at the same length, and a MOVIE_SIZE setting with
                    // cmd 2002 is built for novaSettings.
                    @Override
                    protected void onSuccess(CamResolutionBean bean) {
                        NovaCamSettingBean part = new NovaCamSettingBean();
                        part.setName("MOVIE_SIZE");
                        part.setCmd(2002);
                        List<NovaCamSettingListBean> mNovaSettingListBeans = new ArrayList<>();
                        NovaCamSettingListBean mNovaCamSettingListBeans = new NovaCamSettingListBean();
                        List<NovaCamSettingItemBean> mNovaSettingItemBeans = new ArrayList<>();

                        //保存摄像头分辨率
                        List<CalveRelResolutionListBean> lst = CalveRelSettingsHolder.getInstance().getResolutions();
                        // Cleared and refilled in place, so every holder of this same list object
                        // sees the new entries.
                        lst.clear();
                        lst.addAll(bean.getItem());

                        resolutionNames = new String[bean.getItem().size()];
                        for (int q = 0; q < bean.getItem().size(); q++) {
                            final CalveRelResolutionListBean item = lst.get(q);
                            // Label rule: a real frame rate gives "size Prate", a rate of "-1"
                            // gives the size plus a space, and FHD sizes use the item name
                            // instead. Then "*" becomes "x". For example, size "1920*1080" with
                            // rate "30" ends as "1920x1080 P30".
                            if (!"-1".equals(item.getFrameRate())) {
                                resolutionNames[q] = String.format("%s P%s", item.getSize(), item.getFrameRate());
                            } else {
                                resolutionNames[q] = String.format("%s %s", item.getSize(), item.getFrameRate().replace("-1", ""));
                            }
                            if (item.getSize().startsWith("FHD")) {
                                resolutionNames[q] = item.getName();
                            }
                            resolutionNames[q] = resolutionNames[q].replace("*", "x");
                            NovaCamSettingItemBean mNovaSettingItemBean = new NovaCamSettingItemBean();
                            mNovaSettingItemBean.setId(item.getSize() + " " + item.getFrameRate());
                            // The option index comes from the reply's index string, so a
                            // non-numeric index throws here.
                            mNovaSettingItemBean.setIndex(Integer.parseInt(bean.getItem().get(q).getIndex()));
                            mNovaSettingItemBeans.add(mNovaSettingItemBean);
                        }
                        mNovaCamSettingListBeans.setOption(mNovaSettingItemBeans);
                        // The menu list is attached before it gets its entry. The setting holds
                        // that same list, so it still ends up with the one option list.
                        part.setMenu(mNovaSettingListBeans);
                        mNovaSettingListBeans.add(mNovaCamSettingListBeans);

                        boolean hasRes = false;
                        for (NovaCamSettingBean novaItem : CalveRelApplication.novaSettings) {
                            if (String.valueOf(novaItem.getCmd()).equals("2002")) {
                                hasRes = true;
                            }
                        }
                        CalveRelLog.logDebugFormat("hasResolution:" + hasRes);
                        // The built setting is inserted at position 0 only when no 2002 entry
                        // exists, so repeated 3030 replies do not add duplicates.
                        if (!hasRes) {
                            CalveRelApplication.novaSettings.add(0, part);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        CalveRelLog.logError("ltnq", error.toString());
                    }
                });

        // Requests recording with no success tip. On a successful reply the UI switches to
        // recording and the elapsed seconds are fetched.
        sendRecordingCmd(1, false);
    }

    /**
     * The resolution list opens only when not recording; otherwise a stop-recording-first toast is
     * shown.
     */
    private void showResolutionPicker() {
        if (!isRecording) {
            showResolutionDialog();
        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Portrait hides or shows only mLive. Landscape slides three overlays out or in over 300 ms.
     * Both orientations share isControlsVisible.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (isControlsVisible) {
                mLive.setVisibility(View.GONE);
                isControlsVisible = !isControlsVisible;
            } else {
                mLive.setVisibility(View.VISIBLE);
                isControlsVisible = true;
            }
        } else {
            if (isControlsVisible) {
                SlideAnimationHelper.getInstance().hideToRight(mMic_pic, 300L);
                SlideAnimationHelper.getInstance().hideToTop(mLinearHead, 300L);
                SlideAnimationHelper.getInstance().hideToBottom(mLinearBottom, 300L);
                isControlsVisible = !isControlsVisible;
            } else {
                SlideAnimationHelper.getInstance().showFromRight(mMic_pic, 300L);
                SlideAnimationHelper.getInstance().showFromTop(mLinearHead, 300L);
                SlideAnimationHelper.getInstance().showFromBottom(mLinearBottom, 300L);
                isControlsVisible = true;
            }
        }
    }

    /**
     * Back in landscape returns to portrait; in portrait it leaves the screen. super is not called
     * for Back, so the base class's default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                exitToDomesticMain();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops both services. If recording is off it sends a 2001 start, then opens the main screen
     * and finishes without waiting for the reply.
     */
    private void exitToDomesticMain() {
        stopBackgroundServices();
        if (!isRecording) {
            sendRecordingCmd(1, true);
        }
        startNewActivity(DomesticMainActivity.class);
        finish();
    }

    /**
     * Counterpart of startBackgroundServices, which onStart calls.
     */
    private void stopBackgroundServices() {
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * Applies one visibility to the landscape overlays. linear_rec is included only while
     * isPortrait is still true, which is the case when toggleFullScreen enters landscape.
     */
    private void setBottomVisibility(final int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Sends 2015 with the given value. On success, 0 pauses the local view and any other value
     * refreshes it. The loading dialog is dismissed on both outcomes.
     */
    private void sendVideoPauseCmd(final int pause) {
        camCommand.getRecordList(1, 2015, pause, new CamObserver<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean bean) {
                        dismissLoading();
                        CalveRelLog.logDebug(getClass().getName(), String.format("/?custom=1&cmd=2015&par=%d - 成功", pause));
                        if (pause == 0) {
                            video_view.pause();
                        } else {
                            video_view.refresh();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        dismissLoading();
                    }
                });
    }

    /**
     * With autoConnect set, it refreshes the cache from 3014 and opens settings whether or not
     * that succeeds. Otherwise it first sends 3001 with value 1, stops the countdown, sets
     * autoConnect and opens settings on either outcome with a matching tip.
     */
    private void openCameraSettings() {
        if (AppConfig.autoConnect) {
            camCommand.getCamGetInfo(1, 3014
                    , new CamObserver<NovaCamGetBean>() {
                        @Override
                        protected void onSuccess(NovaCamGetBean bean) {
                            List<String> camScreenCmdList = bean.getCmd();
                            List<String> camScreenStatusList = bean.getStatus();
                            for (int i = 0; i < camScreenCmdList.size(); i++) {
                                settingsCache.putString2(camScreenCmdList.get(i), camScreenStatusList.get(i));
                            }
                            LogUtil.debug("获取设置列表相关状态并保存本地");
                            startNewActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            startNewActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });

        } else {
            showLoading(getResources().getString(R.string.main_loading));
            camCommand.getRecordList(1, 3001, 1, new CamObserver<CamListCmdBean>() {
                @Override
                protected void onSuccess(CamListCmdBean bean) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    AppConfig.autoConnect = true;
                    showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    startNewActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onFailure(Throwable error) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    AppConfig.autoConnect = true;
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    startNewActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                }
            });
        }
    }

    /**
     * Opens a four-entry picker from cam_settings_post_record with the cached "3028" index
     * preselected. The array needs at least four entries. Picking an entry calls
     * applyPostRecordSetting.
     */
    private void showPostRecordPicker() { //录机结束设置
        if (supportsPictureSetting) {
            List<String> cameraPost = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
            String curpos = settingsCache.getString("3028", "1");
            postRecordIndex = Integer.parseInt(curpos);
            Log.d("ltnq 画中画", String.valueOf(postRecordIndex));
            ListPopup.Builder picker = new ListPopup.Builder(this);
            picker.setCancelable(Boolean.TRUE);
            picker.setHeight(600);
            picker.setItems(new String[]{cameraPost.get(0), cameraPost.get(1), cameraPost.get(2), cameraPost.get(3)},
                    postRecordIndex,
                    R.color.ic_connection_cam, (index, s) -> {
                        applyPostRecordSetting(index, s);
                    }).show();
        } else {
            ToastHelper.showShortRes(R.string.note_not_support);
        }

    }

    /**
     * Returns to the idle look. It hides the gif and the row, greys the snapshot label, shows
     * start icons, zeroes and stops both chronometers and stops the countdown. isRecording is not
     * changed here.
     */
    private void resetRecordingUi() {
        gifImageView.setVisibility(View.INVISIBLE);
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        stopTimers();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

    }

    /**
     * Setting each base to the current time before stop makes both chronometers read zero.
     */
    private void stopTimers() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();

    }

    /**
     * Opens the label list with the camera's current resolution preselected; picking an entry
     * calls onResolutionSelected.
     */
    private void showResolutionDialog() {
        int index = findResolutionIndex();
        ListPopup.Builder picker = new ListPopup.Builder(this);
        picker.setHeight(800);
        picker.setWidth(600);
        picker.setItems(resolutionNames, index,
                R.color.ic_connection_cam, (index2, s) -> {
                    onResolutionSelected(index2, s);
                }).show();
    }

    /**
     * Finds command 2002 in cmdList and returns the position of its status in the stored
     * resolution list. It returns 0 if either lookup fails. It needs the 3014 reply to have filled
     * cmdList.
     */
    private int findResolutionIndex() {
        int index = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            if (String.valueOf(2002)
                    .equals(cmdList.get(i))) {
                String status = statusList.get(i);
                final List<CalveRelResolutionListBean> lst = CalveRelSettingsHolder.getInstance().getResolutions();
                for (int j = 0; j < lst.size(); j++) {
                    if (lst.get(j).getIndex().equals(status)) {
                        index = j;
                        break;
                    }
                }
                break;
            }
        }
        return index;
    }

    /**
     * Shows or hides the portrait app bar, function panel and live area. linear_rec follows only
     * while still in portrait.
     */
    private void setControlsVisibility(final int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortrait) {// 竖屏窗口
            linear_rec.setVisibility(visibility);
        }
    }

    // 录影
    private void toggleRecording() {
        // Requires a login, and acts only when autoConnect is also set. The icons and isRecording
        // change at once, not on the camera's reply; sendRecordingCmd's reply then resets or
        // refreshes the recording look.
        if (AppConfig.loggedIn) {
            if (AppConfig.autoConnect) {
                if (isRecording) {
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    sendRecordingCmd(0, true);
                    stopTimers();
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    ijk_record.setText(R.string.live_video_start);
                    isRecording = !isRecording;
                } else {
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    sendRecordingCmd(1, true);
                    tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                    ijk_record.setText(R.string.live_video_stop);
                    // Starting recording begins a full-length countdown from the cached loop
                    // length; a zero length starts none.
                    String loopTime = settingsCache.getString("2003", "1");
                    String[] loopTimeChoices = getResources().getStringArray(R.array.cam_loop_time_z);
                    int choice = Integer.parseInt(Arrays.asList(loopTimeChoices).get(Integer.parseInt(loopTime)));
                    loopTimeSeconds = choice * 10;
                    if (loopTimeSeconds != 0) {
                        startLoopTimer(loopTimeSeconds);
                    }
                    isRecording = true;
                }
            }
        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Pauses with 2015 value 0, waits 500 ms and sends 2002 with the chosen entry's camera index.
     * On success it updates statusList and the cache, waits and resumes with 2015 value 1, then
     * updates both labels. A failure still waits and resumes. SystemClock.sleep blocks the calling
     * thread for each wait.
     */
    private void setResolution(final int position) {
        sendVideoPauseCmd(0); //暂停
        SystemClock.sleep(500);
        final List<CalveRelResolutionListBean> rlst = CalveRelSettingsHolder.getInstance().getResolutions();
        final String index = rlst.get(position).getIndex();
        camCommand.getRecordList(1, 2002, Integer.parseInt(index), new CamObserver<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean bean) {
                        updateCmdStatus(2002, index);
                        settingsCache.putString2(Integer.toString(2002), index);
                        SystemClock.sleep(500);
                        sendVideoPauseCmd(1); //恢复录影
                        final String val = resolutionNames[position];
                        mResolutionText.setText(val);
                        tvRes.setText(val);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        SystemClock.sleep(500);
                        sendVideoPauseCmd(1); //恢复录影
                    }
                });
    }

    /**
     * Shows a modal wait dialog with the given text.
     */
    private void showLoading(String loadingText) {
        WaitDialog.show(LiveNovaActivity.this, loadingText);
    }

    /**
     * Shows the wait dialog and the loading spinner, then applies the change; the spinner is
     * hidden again on the next play state 3.
     */
    private void onResolutionSelected(final int position, String item) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        showProgress();
        setResolution(position);
    }

    /**
     * Changes visibility only when needed, so repeated calls have no effect.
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


    /**
     * 相机推送消息处理
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {
        // Parses the pushed XML as a CamListCmdBean. Only cmd "3020" is acted on, and its status
        // number goes to the handler as msg.what: 1 starts recording, 2 stops it, 8 shows the rear
        // camera notice, and others are ignored.
        CamListCmdBean camListCmdBean = (CamListCmdBean) XmlReader.readXml(message, CamListCmdBean.class);
        if ("3020".equals(camListCmdBean.getCmd())) {
            handler.sendEmptyMessage(camListCmdBean.getStatus());
        }

    }

    /**
     * 循环录像
     */
    private void startLoopTimer(int seconds) {
        // Emits once a second for the given number of ticks, counting down; for example, 35 emits
        // 35 down to 1 and completes after 35 seconds. On completion the chronometers restart at
        // zero and a full-length countdown begins, so cycles repeat. A negative count makes take
        // throw IllegalArgumentException, which the catch absorbs, leaving no countdown.
        LogUtil.info("进入循环录影倒计时");
        try {
            Observable.interval(1, TimeUnit.SECONDS)
                    .take(seconds)
                    .map(aLong -> seconds - aLong)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The disposable is stored so other methods can cancel this countdown.
                            timerDisposable = d;
                        }

                        @Override
                        public void onNext(Long value) {
                            LogUtil.debug("ltnq onNext" + value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error in the stream zeroes and stops the chronometers.
                            stopTimers();
                        }

                        @Override
                        public void onComplete() {
                            LogUtil.info("录像完成!");
                            startTimers(0);
                            startLoopTimer(loopTimeSeconds);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录影计时开始
     */
    private void startTimers(int elapsedTime) {
        // Setting the base back by elapsedTime seconds makes the chronometers show time already
        // recorded; for example, 25 gives a display of 00:25. When not logged in it resets the
        // recording UI instead.
        if (AppConfig.loggedIn) {
            mTimer.setBase(elapsedTime * -1000 + SystemClock.elapsedRealtime());
            mTimer.start();
            mLiveVideoTimeH.setBase(elapsedTime * -1000 + SystemClock.elapsedRealtime());
            mLiveVideoTimeH.start();
        } else {
            resetRecordingUi();
        }
    }

    /**
     * 截图
     */
    private void takeSnapshot() {
        // While recording and with AppConfig.enableLogging set, it sends 2017. While not recording
        // and with autoConnect clear, it sends 1001. Other combinations do nothing.
        if (isRecording) {
            if (AppConfig.enableLogging) {
                showLoading(getResources().getString(R.string.main_loading));
                camCommand.getCamListInfo(1, 2017,
                        new CamObserver<CamListCmdBean>() {
                            @Override
                            protected void onSuccess(CamListCmdBean bean) {
                                showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            }

                            @Override
                            protected void onFailure(Throwable error) {
                                showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                            }
                        });
            }
        } else {
            if (!AppConfig.autoConnect) {
                showLoading(getResources().getString(R.string.main_loading));
                // 没有录影的时候截图
                camCommand.getPhotoInfo(1, 1001,
                        new CamObserver<NovaCamPhotoBean>() {
                            @Override
                            protected void onSuccess(NovaCamPhotoBean bean) {
                                showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            }

                            @Override
                            protected void onFailure(Throwable error) {
                                showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                                CalveRelLog.logDebug("ltnq", String.valueOf(error));
                            }
                        });
            }

        }
    }

    /**
     * 服务
     */
    private void startBackgroundServices() {
        // Starts both services; onStart calls this on each start, and stopBackgroundServices stops
        // them on exit.
        Intent nova = new Intent(this, WiFiMonitorService.class);
        nova.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(nova);

        Intent service = new Intent(this, NovaMessageService.class);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(service);
    }

    private void goToMain() {
        // Used by the rear camera notice to return to the main screen.
        startNewActivity(DomesticMainActivity.class);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startBackgroundServices();
    }

    /**
     * 全屏
     */
    private void toggleFullScreen() {
        // While recording, it stops the countdown and asks 2016 for the elapsed seconds; the reply
        // restarts the chronometers and a countdown for the remaining time. Meanwhile the layout
        // switches using the previous sdCardValue. isPortrait flips last, so the visibility
        // helpers still see the old orientation.
        if (isRecording) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            camCommand.getSdCardInfo(1, 2016,
                    new CamObserver<NovaCamSDBean>() {
                        @Override
                        protected void onSuccess(NovaCamSDBean bean) {
                            sdCardValue = Integer.parseInt(bean.getValue());
                            startTimers(sdCardValue);
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }
                            startLoopTimer(loopTimeSeconds - sdCardValue);
                            CalveRelLog.logDebug("ltnq have", String.valueOf(sdCardValue));
                        }

                        @Override
                        protected void onFailure(Throwable error) {

                        }
                    });
        }
        // Portrait to landscape: fullscreen flag, sensor landscape and a full-size frame. It hides
        // the portrait controls, shows the overlays, resets the recording look, then reapplies the
        // stop icon and chronometers while recording.
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setControlsVisibility(View.GONE);//横屏
            setBottomVisibility(View.VISIBLE);
            resetRecordingUi();
            if (isRecording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                startTimers(sdCardValue);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }
            isPortrait = !isPortrait;
        } else {
            // Landscape to portrait: clears fullscreen, locks portrait and restores the saved
            // frame height only if one was captured. It shows the portrait controls and the
            // recording look and sets the record icon from isRecording.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (portraitFrameHeight != 0) {
                frameLayout.getLayoutParams().height = portraitFrameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setControlsVisibility(View.VISIBLE);
            setBottomVisibility(View.GONE);
            showRecordingUi();
            if (isRecording) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                startTimers(sdCardValue);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }
            isPortrait = true;
        }
    }

    /**
     * Called from command failure callbacks to close the pending dialog.
     */
    private void dismissLoading() {
        TipDialog.dismiss();
    }

    private void showTip(String text, TipDialog.TYPE type) {
        TipDialog.show(LiveNovaActivity.this, text, type);
    }

    /**
     * 进入缩略图
     */
    private void openGallery() {
        // Leaves landscape first so that the photo screen opens from portrait.
        AppConfig.wifiConnected = true;
        if (!isPortrait) { //横屏时先退出全屏
            toggleFullScreen();
        }
        // Requires a login and no active recording. It sets autoConnect, then sends 3001 with
        // value 2. Success stops the countdown and opens the photo list; failure stops it too but
        // stays here with an error tip.
        if (AppConfig.loggedIn) {
            if (!isRecording) {
                AppConfig.autoConnect = true;
                showLoading(getResources().getString(R.string.main_loading));
                camCommand.getRecordList(1, 3001, 2, new CamObserver<CamListCmdBean>() {
                            @Override
                            protected void onSuccess(CamListCmdBean bean) {
                                TipDialog.dismiss();
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }
                                startNewActivity(CameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onFailure(Throwable error) {
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }
                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        });

            } else {
                ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * 录影开关
     */
    private void sendRecordingCmd(final int value, final boolean toast) {
        // A reply status of 0 means success: value 0 resets the UI, value 1 shows recording, sets
        // isStreamStarted and fetches elapsed seconds. A status of -13 shows a warning tip, and
        // any other status an error tip. A transport failure only logs and dismisses the dialog.
        camCommand.getRecordList(1, 2001, value, new CamObserver<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean bean1) {
                        if (bean1.getStatus() == 0) {
                            if (value == 0) {
                                resetRecordingUi();
                            } else if (value == 1) {
                                showRecordingUi();
                                isStreamStarted = true;
                                loadSdCardCapacity();
                            }
                            if (toast) {
                                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                            }
                        } else if (bean1.getStatus() == -13) {
                            showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
                        } else {
                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        LogUtil.error(String.valueOf(error));
                        dismissLoading();
                    }
                });
    }

    /**
     * 录影开启状态
     */
    private void showRecordingUi() {
        // The row is shown while recording, or in portrait when not recording. The gif, white
        // snapshot label and stop icons are applied in every case, and the stop text only when
        // autoConnect is set.
        if (isRecording) {
            if (AppConfig.autoConnect) {
                ijk_record.setText(R.string.live_video_stop);
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            if (isPortrait) {
                linear_rec.setVisibility(View.VISIBLE);
            }
        }
        gifImageView.setVisibility(View.VISIBLE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }

    private void switchCameraMode() {
        // Allowed only when not recording. With autoConnect set it sends 3001 value 0, applies the
        // photo look, disables the record and resolution cards and clears autoConnect. Otherwise
        // it sends 3001 value 1, applies the record look, enables both cards and sets autoConnect.
        // Both branches release the player, and applyCameraMode's reply restarts it.
        if (!isRecording) {
            if (AppConfig.autoConnect) { //切换到拍照
                showLoading(getResources().getString(R.string.settings_in_settings));
                applyCameraMode(0);
                resetRecordingUi();
                isRecording = false;
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_photo);
                ijk_record.setTextColor(getResources().getColor(R.color.mask_color));
                mLiveResolution.setTextColor(getResources().getColor(R.color.mask_color));
                tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                mRecord.setEnabled(false);
                mResolution.setEnabled(false);
                stopTimers();
                AppConfig.autoConnect = !AppConfig.autoConnect;
            } else {//切换到录影
                showLoading(getResources().getString(R.string.settings_in_settings));
                applyCameraMode(1);
                isRecording = false;
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_mode1);
                ijk_record.setTextColor(getResources().getColor(R.color.black));
                tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                mRecord.setEnabled(true);
                if (supportsPictureSetting) {
                    if (supportsResolution) {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    mResolution.setEnabled(true);
                    mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                }
                AppConfig.autoConnect = true;
            }
        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    private void applyCameraMode(int value) {
        // Sends 3001 with the mode value and restarts playback on either outcome. Failure also
        // dismisses the dialog, toasts and sets the mode icon and colours to the photo look.
        camCommand.getRecordList(1, 3001, value, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean bean) {
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                startPlayback();
            }

            @Override
            protected void onFailure(Throwable error) {
                startPlayback();
                dismissLoading();
                ToastHelper.showShort(getResources().getString(R.string.note_not_support));
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_photo);
                ijk_record.setTextColor(getResources().getColor(R.color.black));
                mLiveResolution.setTextColor(getResources().getColor(R.color.mask_color));
                tvSnapshot.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    // mic
    private void toggleMic() {
        // The icons and isMicOn change immediately. sendMicCmd ignores the reply, so a failed
        // command leaves the UI showing the requested state.
        if (isMicOn) {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            sendMicCmd(0);
            ijk_record.setSelected(true);
            isMicOn = !isMicOn;
        } else {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            sendMicCmd(1);
            ijk_record.setSelected(false);
            isMicOn = true;
        }
    }

    private void sendMicCmd(final int micCmd) {
        // Sends 2007 with 0 or 1; success and failure are both ignored.
        camCommand.getRecordList(1, 2007,
                micCmd, new CamObserver<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean bean) {
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                    }
                });
    }

    /**
     * Routes every bound click. The settings, gallery and record clicks return early when
     * isFastClick reports true. All three back/orientation ids toggle the orientation, and
     * exceptions from switchCameraMode are caught and dropped.
     */
    @OnClick({R.id.live_back,
            R.id.live_horizontal_screen,
            R.id.live_vertical_screen,
            R.id.cv_live_record,
            R.id.cv_live_galley,
            R.id.cv_live_resolution,
            R.id.cv_live_mic_v,
            R.id.ll_live_mic_h,
            R.id.frameLayout,
            R.id.cv_live_s_camera,
            R.id.cv_live_s_mode,
            R.id.ijk_settings,
            R.id.ll_live_shot_h,
            R.id.tv_live_snap,
            R.id.tv_live_resolution_h,
            R.id.tv_live_record_h,
            R.id.ijk_back
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frameLayout:
                toggleControls();
                break;
            case R.id.cv_live_s_camera: //画中画
                showPostRecordPicker();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                onSettingsClicked();
                break;
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
            case R.id.live_back:
                toggleFullScreen();
                break;
            case R.id.ll_live_shot_h:
            case R.id.tv_live_snap:
                takeSnapshot();
                break;
            case R.id.ijk_back:
                exitToDomesticMain();
                break;
            case R.id.cv_live_galley: //缩略图
                if (isFastClick()) {
                    return;
                }
                openGallery();
                break;
            case R.id.ll_live_mic_h:
            case R.id.cv_live_mic_v:
                toggleMic();
                break;
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if (isFastClick()) {
                    return;
                }
                toggleRecording();
                break;
            case R.id.cv_live_resolution: //分辨率
            case R.id.tv_live_resolution_h:
                showResolutionPicker();
                break;
            case R.id.cv_live_s_mode: //录影与拍照切换
                try {
                    switchCameraMode();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets AppConfig.wifiConnected. When logged in, settings open only while not recording; when
     * not logged in they open directly.
     */
    public void onSettingsClicked() {
        AppConfig.wifiConnected = true;
        if (AppConfig.loggedIn) {
            if (!isRecording) {
                openCameraSettings();
            } else {
                ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            openCameraSettings();
        }
    }

    /**
     * Fetches the 2016 value and uses it as seconds already recorded. It stores the value in
     * sdCardValue and offsets both chronometers by it. A non-numeric value throws inside the
     * callback.
     */
    private void loadSdCardCapacity() {
        camCommand.getSdCardInfo(1, 2016,
                new CamObserver<NovaCamSDBean>() {
                    @Override
                    protected void onSuccess(NovaCamSDBean bean) {
                        sdCardValue = Integer.parseInt(bean.getValue());
                        startTimers(sdCardValue);
                        LogUtil.debug("ltnq have" + sdCardValue);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                    }
                });
    }

    /**
     * Overwrites the status of the first entry matching the command number, and needs cmdList and
     * statusList from the 3014 reply.
     */
    private void updateCmdStatus(int cmd, String newStatus) {
        for (int i = 0; i < cmdList.size(); i++) {
            if (String.valueOf(cmd).equals(cmdList.get(i))) {
                statusList.set(i, newStatus);
                break;
            }
        }
    }

    /**
     * Unregisters from RxBus, cancels the resolution label's animation and stops the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        tvRes.cancelAnimation();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Stops and releases the player; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }


    /**
     * Shows a notice about the rear camera whose confirm action returns to the main screen via
     * goToMain.
     */
    private void showRearCameraDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.showNotice(dialog, false, R.string.album_note, R.string.note_rear_camera, () -> {
            goToMain();
        });
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a strong reference
     * to the activity.
     */
    public static class ActivityHandler extends Handler {
        WeakReference<LiveNovaActivity> activityRef;

        ActivityHandler(LiveNovaActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Value 1 marks recording, shows the recording look, sends a 2001 start without a tip
            // and fetches elapsed seconds. Value 8 opens the rear camera notice. Value 2 marks
            // recording off and resets the UI.
            switch (msg.what) {
                // 实现在显示画面 启动录影
                case HANDLER_FLAG_RECREATE:
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().sendRecordingCmd(1, false);
                    activityRef.get().loadSdCardCapacity();
                    break;
                case HANDLER_FLAG_SD_ERRORFORMAT:
                    activityRef.get().showRearCameraDialog();
                    break;
                // 录影关闭
                case HANDLER_FLAG_STOP_RECORDING:
                    activityRef.get().isRecording = false;
                    activityRef.get().resetRecordingUi();
                    break;
                default:
                    break;
            }
        }
    }

}
