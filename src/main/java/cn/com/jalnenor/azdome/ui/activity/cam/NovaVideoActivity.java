/*
 * Drives a dash camera live-view screen: onViewClicked sends each button to an overridden hook,
 * and the hooks send numbered camera commands through apHelper or mPresenter, then switch
 * controls, restart the video_view player or open another activity. Shared flags decide which
 * branch a hook takes: isStarted (portrait vs landscape), isSnapEnabled (set together with the
 * recording controls), isCapturing, isMuted and autoPlay, plus the global AppConfig.loggedIn and
 * AppConfig.autoConnect. Socket text posted on RxBus code 9002 is parsed as XML, and the status of
 * command 3020 is handed to MessageHandler. initData must run before any such event, because only
 * initData creates that handler.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.cam.rx.CamObserver;
import app.hi.settings.HiSettingPresenter;
import app.xml.XmlReader;

import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.dashview.R;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import pl.droidsonroids.gif.GifDrawable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.List;

public class NovaVideoActivity extends BaseIjkVideoActivity {
    /**
     * Created in initData; rxBusEvent sends it the status of each 3020 message as the message's
     * what value.
     */
    private Handler messageHandler;

    /**
     * Asks for command 3014 and walks the returned cmd and status lists in step by index, storing
     * each pair through fileHelper.putString2; statusList must be at least as long as cmdList or
     * get(i) throws.
     */
    private void loadRecorderSettings() {
        apHelper.getCamGetInfo(1, 3014, new CamObserver<NovaCamGetBean>() {
            @Override
            protected void onFailure(Throwable e) {
                CalveRelLog.logError("NovaVideoActivity", e.getMessage());
            }

            @Override
            protected void onSuccess(NovaCamGetBean bean) {
                List<String> cmdList = bean.getCmd();
                List<String> statusList = bean.getStatus();
                for (int i = 0; i < cmdList.size(); i++) {
                    // Example: cmd ["2016","2007"] with status ["0","1"] toasts "0", switches to
                    // idle controls, then stores 2016→0 and 2007→1.
                    if (cmdList.get(i).equals("2016")) {
                        showToast(statusList.get(i));
                        if (statusList.get(i).equals("0")) {
                            showIdleControls();
                        }
                    }
                    fileHelper.putString2(cmdList.get(i), statusList.get(i));
                }
                CalveRelLog.logError("NovaVideoActivity", "获取到记录仪设置并保存到本地");
            }
        });
    }

    /**
     * Shows the rear-camera notice; its callback finishes this activity. MessageHandler calls this
     * for status 8.
     */
    private void showNoteDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.showNotice(dialog, false, R.string.album_note, R.string.note_rear_camera,
                this::finish);
    }

    /**
     * Setting autoPlay while autoConnect is on makes the next onPlaybackStarted send command 2017
     * instead of only showing the snap toast.
     */
    @Override
    public void showProgress() {
        super.showProgress();
        if (AppConfig.autoConnect) {
            autoPlay = true;
        }
    }

    /**
     * Also rebuilds the player through setupPlayer after dismissing the shared loading dialog.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        LoadingDialog.dismiss();
        setupPlayer();
    }

    /**
     * Empty hook, called from initView and after the recording controls are shown.
     */
    private void onPreviewReady() {
    }

    /**
     * Sends command 2001 with the given value; once the camera confirms,
     * 0 shows the idle controls and 1 the recording controls.
     */
    private void sendCamListCommand(int i) {
        apHelper.getRecordList(1, 2001, i, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                // Only a timeout gets a toast; every other failure is just logged, and the
                // controls stay as they were.
                if (e instanceof SocketTimeoutException) {
                    ToastHelper.showLongRes(R.string.dash_hi_setting_response);
                }
                Logger.d(String.valueOf(e));
            }

            @Override
            protected void onSuccess(CamListCmdBean bean) {
                LoadingDialog.dismiss();
                // A non-zero status, or a value other than 0 or 1, leaves the controls unchanged.
                if (bean.getStatus() == 0) {
                    if (i == 0) {
                        showIdleControls();
                    } else if (i == 1) {
                        showRecordingControls();
                        // isMuted lets state 3 in onPlayStateChanged show the flash animation even
                        // when autoConnect is off.
                        isMuted = true;
                        onPreviewReady();
                    }
                }
            }

        });
    }

    /**
     * switch screen mode
     */
    @Override
    protected void toggleOrientation() {
        // isStarted true means portrait here: that branch goes to fullscreen landscape and clears
        // the flag, and the other branch restores portrait and sets it again.
        super.toggleOrientation();
        if (isStarted) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            isStarted = !isStarted;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // A frameHeight of 0 leaves the frame at the MATCH_PARENT size the landscape branch
            // gave it.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isStarted = true;
        }
    }

    /**
     * ijk_back
     */
    @Override
    protected void onRecordingStopped() {
        // Posts code 10008 with value 6, then stops NovaMessageService before the activity
        // finishes.
        super.onRecordingStopped();
        RxBus.getInstance().post(10008, 6);
        stopWifiService();
        finish();
    }

    @Override
    protected void onPlaybackStarted() {
        // With enableLogging on, each press alternates. If autoPlay is true, command 2017 is sent
        // and autoPlay becomes false. The next press shows only the snap toast and sets autoPlay
        // back to true.
        super.onPlaybackStarted();
        ToastHelper.showShort(getResources().getString(R.string.live_captured));
        if (AppConfig.enableLogging) {
            if (autoPlay) {
                mPresenter.onCamInfo(1, 2017);
            } else {
                ToastHelper.showShort(getResources().getString(R.string.dash_ijk_snap));
            }
            autoPlay = !autoPlay;
        } else {
            ToastHelper.showShort(getResources().getString(R.string.note_not_support));
        }
    }

    /**
     * 查看相片
     */
    @Override
    protected void onPlaybackPaused() {
        // Returns to portrait first. It then needs loggedIn and isSnapEnabled false, and sends
        // command 3001 with value 2 through the presenter after forcing autoConnect on.
        super.onPlaybackPaused();
        if (!isStarted) {
            toggleOrientation();
        }
        if (AppConfig.loggedIn) {
            if (!isSnapEnabled) {
                AppConfig.autoConnect = true;
                showToast2(getResources().getString(R.string.main_loading));
                mPresenter.onCamState(1, 3001, 2);
            } else {
                ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * 拍照或者录像
     */
    @Override
    protected void onCaptureDone() {
        // Toggles on AppConfig.autoConnect. When it is true, the code sends 3001 with 0 and later
        // plays the photo live-view link. When it is false, it sends 3001 with 1 and plays the
        // movie link. In both cases the player is released at once, before the replies come in,
        // and video_view.start runs only after both 3001 and the RTSP query 2019 succeed.
        super.onCaptureDone();
        if (AppConfig.autoConnect) {
            showToast2(getResources().getString(R.string.dash_ijk_photograph));
            apHelper.getRecordList(1, 3001, 0, new CamObserver<CamListCmdBean>() {//拍照命令
                @Override
                protected void onFailure(Throwable e) {
                    LoadingDialog.dismiss();
                }

                @Override
                protected void onSuccess(CamListCmdBean bean) {
                    apHelper.getRtspUrl(1, 2019, new CamObserver<CamRtspBean>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            Log.e("ltnq", e.toString());
                            LoadingDialog.dismiss();
                        }

                        @Override
                        protected void onSuccess(CamRtspBean bean) {
                            fileBrowseUrl = bean.getPhotoLiveViewLink();
                            Log.d("ltnq", bean.getPhotoLiveViewLink());
                            LoadingDialog.dismiss();
                            video_view.start();
                        }
                    });
                }
            });
            showIdleControls();
            isSnapEnabled = false;
            video_view.release();
            // isCapturing makes the next state -1 in onPlayStateChanged refresh the view once.
            isCapturing = true;
            // This branch runs only when autoConnect is true, so this sets it false and the next
            // press takes the movie branch.
            AppConfig.autoConnect = !AppConfig.autoConnect;
        } else {
            showToast2(getResources().getString(R.string.dash_ijk_videotape));
            apHelper.getRecordList(1, 3001, 1, new CamObserver<CamListCmdBean>() {
                @Override
                protected void onFailure(Throwable e) {
                    LoadingDialog.dismiss();
                }

                @Override
                protected void onSuccess(CamListCmdBean bean) {
                    apHelper.getRtspUrl(1, 2019, new CamObserver<CamRtspBean>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            Log.e("ltnq", e.toString());
                            LoadingDialog.dismiss();
                        }

                        @Override
                        protected void onSuccess(CamRtspBean bean) {
                            fileBrowseUrl = bean.getMovieLiveViewLink();
                            Log.d("ltnq", bean.getMovieLiveViewLink());
                            LoadingDialog.dismiss();
                            video_view.start();
                        }
                    });
                }
            });
            isSnapEnabled = false;
            video_view.release();
            isCapturing = true;
            // Sets autoConnect back on, so presses alternate between the two branches.
            AppConfig.autoConnect = true;
        }
    }

    /**
     * ijk_rel_record
     */
    @Override
    protected void onVideoStateChanged() {
        // isVisibleControls true sends 2007 with 1 and selects the record button, then clears the
        // flag; the next press sends 2007 with 0 and sets the flag again.
        super.onVideoStateChanged();
        if (isVisibleControls) {
            mPresenter.onCamListPage(1, 2007, 1);
            ijk_record.setSelected(true);
            isVisibleControls = !isVisibleControls;
        } else {
            mPresenter.onCamListPage(1, 2007, 0);
            ijk_record.setSelected(false);
            isVisibleControls = true;
        }

    }

    /**
     * 开始wifi
     */
    @Override
    protected void startWifiService() {
        // Runs from every onStart, and stopWifiService ends the service in onRecordingStopped.
        super.startWifiService();
        Intent intent = new Intent(this, NovaMessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected void onScreenRotated() {
        // Needs loggedIn. With autoConnect on, it sends command 0 or 1 through sendCamListCommand
        // according to isSnapEnabled and flips the flag at once, without waiting for the reply;
        // the controls change only on a status-0 reply. With autoConnect off, it sends photo
        // command 1001, and the reply only dismisses the loading dialog.
        super.onScreenRotated();
        if (AppConfig.loggedIn) {
            if (AppConfig.autoConnect) {
                if (isSnapEnabled) {
                    showToast2(getResources().getString(R.string.main_loading));
                    sendCamListCommand(0);
                    isSnapEnabled = !isSnapEnabled;
                } else {
                    showToast2(getResources().getString(R.string.main_loading));
                    sendCamListCommand(1);
                    isSnapEnabled = true;
                }
            } else {
                showToast2(getResources().getString(R.string.live_capture));
                apHelper.getPhotoInfo(1, 1001, new CamObserver<NovaCamPhotoBean>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                        CalveRelLog.logDebug("ltnq", String.valueOf(e));
                    }

                    @Override
                    protected void onSuccess(NovaCamPhotoBean bean) {
                        LoadingDialog.dismiss();
                    }
                });
            }
        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    @Override
    protected void stopWifiService() {
        super.stopWifiService();
        Intent intent = new Intent(this, NovaMessageService.class);
        stopService(intent);
    }

    /**
     * ijk_settings
     */
    @Override
    public void onFullScreenToggled() {
        super.onFullScreenToggled();
        // Blocked while isSnapEnabled is true. All setting items (3031, "all") go into
        // CalveRelApplication.novaSettings before the SD query (3017). Settings open whether or not
        // the SD query fails, but not if 3031 fails.
        if (AppConfig.loggedIn) {
            if (!isSnapEnabled) {
                showToast2(getResources().getString(R.string.main_loading));
                apHelper.getCamInfo(1, 3031, "all", new CamObserver<NovaCamBean>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(NovaCamBean bean) {
                        CalveRelApplication.novaSettings = bean.getItem();
                        apHelper.getSdCardInfo(1, 3017, new CamObserver<NovaCamSDBean>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                CalveRelLog.logError("ltnq sd", e.toString());
                                openSettingsScreen();
                            }

                            @Override
                            protected void onSuccess(NovaCamSDBean bean) {
                                // The SD value is parsed as a byte count and formatted into
                                // HiSettingPresenter.softVersion; a non-numeric value makes
                                // parseLong throw before openSettingsScreen runs in this callback.
                                HiSettingPresenter.softVersion = MediaFormatUtils.formatSize(Long.parseLong(bean.getValue()));
                                CalveRelLog.logDebug("ltnq sd", bean.getValue());
                                openSettingsScreen();
                            }
                        });

                    }
                });
            } else {
                ToastHelper.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    @Override
    public void openAlbum() {
        // Dismisses the loading dialog, opens CameraPhotosActivity and closes this screen.
        super.openAlbum();
        LoadingDialog.dismiss();
        startNewActivity(CameraPhotosActivity.class);
        finish();
        // Runs after startNewActivity and finish, so the slide animation is used for this switch.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    public void openSettingsScreen() {
        // With autoConnect on, settings open at once. Otherwise 3001 with value 1 is sent first,
        // and settings open after the reply whether it succeeds or fails, with autoConnect forced
        // on in both cases.
        if (AppConfig.autoConnect) {
            startNewActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            showToast2(getResources().getString(R.string.main_loading));
            apHelper.getRecordList(1, 3001, 1, new CamObserver<CamListCmdBean>() {
                @Override
                protected void onFailure(Throwable e) {
                    AppConfig.autoConnect = true;
                    LoadingDialog.dismiss();
                    startNewActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onSuccess(CamListCmdBean bean) {
                    AppConfig.autoConnect = true;
                    LoadingDialog.dismiss();
                    startNewActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape (isStarted false) only returns to portrait. In portrait,
        // onRecordingStopped closes the screen. super is not called for back, so the default back
        // handling is skipped; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isStarted) {
                toggleOrientation();
            } else {
                onRecordingStopped();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPlayerStateChanged(int i) {
    }

    @Override
    public void onPlayStateChanged(int i) {
        // State -1 tears down and rebuilds the player and refreshes once if a capture switch is
        // pending; state 3 hides the progress and, when loggedIn and either autoConnect or isMuted
        // is set, shows the flash GIF; state 5 refreshes; other states are ignored.
        CalveRelLog.logDebug("kaka playState", String.valueOf(i));
        switch (i) {
            case -1: {
                video_view.stopPlayback();
                video_view.release();
                setupPlayer();
                if (isCapturing) {
                    video_view.refresh();
                    isCapturing = !isCapturing;
                }
                break;
            }
            case 3: {
                hideProgress2();
                if (AppConfig.loggedIn) {
                    if (AppConfig.autoConnect || isMuted) {
                        try {
                            // A failure to load the GIF is only printed; playback handling goes
                            // on.
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 5: {
                video_view.refresh();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on every resume.
        restartPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The message service starts on every start; initView also calls initHiCamera when
        // loggedIn.
        startWifiService();
        if (AppConfig.loggedIn) {
            mPresenter.initHiCamera(this);
        }
    }

    @OnClick({
            R.id.ijk_settings,
            R.id.ijk_snap_shot,
            R.id.ijk_gallery,
            R.id.rl_mode,
            R.id.ijk_horizontal,
            R.id.ijk_back,
            R.id.ijk_img_capture,
            R.id.ijk_rel_record,
            R.id.img_ijk_mode,
            R.id.ijk_img_capture_h
            }

    )
    public void onViewClicked(View view) {
        // The hook names do not match the buttons: settings goes to onFullScreenToggled, snap shot
        // to onScreenRotated, gallery to onPlaybackPaused and rl_mode to onCaptureDone. Only the
        // first three are guarded by isFastClick.
        switch (view.getId()) {
            case R.id.ijk_settings:
                if (isFastClick()) {
                    break;
                }
                onFullScreenToggled();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    break;
                }
                onScreenRotated();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    break;
                }
                onPlaybackPaused();
                break;
            case R.id.rl_mode:
                onCaptureDone();
                break;
            case R.id.ijk_horizontal:
                toggleOrientation();
                break;
            case R.id.ijk_back:
                onRecordingStopped();
                break;
            case R.id.ijk_img_capture:
                onPlaybackStarted();
                break;
            case R.id.ijk_img_capture_h:
                onPlaybackStarted();
                break;
            case R.id.ijk_rel_record:
                onVideoStateChanged();
                break;
            case R.id.img_ijk_mode:
                onPlaybackStarted();
                break;
        }
    }

    /**
     * wifi 消息
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String msg) {
        CamListCmdBean camListCmdBean = (CamListCmdBean) XmlReader.readXml(msg, CamListCmdBean.class);
        Log.d("ltnq socket", msg);
        // Only command 3020 is forwarded; its status becomes the handler message's what value.
        if ("3020".equals(camListCmdBean.getCmd())) {
            messageHandler.sendEmptyMessage(camListCmdBean.getStatus());
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a closed screen
     * alive.
     */
    public static class MessageHandler extends Handler {
        WeakReference<NovaVideoActivity> activityRef;

        MessageHandler(NovaVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Status 2 switches to idle and sends command 0; status 1 switches to recording
                // and sends command 1.
                case 2:
                    activityRef.get().isSnapEnabled = false;
                    activityRef.get().showIdleControls();
                    activityRef.get().sendCamListCommand(0);
                    break;
                case 1:
                    activityRef.get().isSnapEnabled = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().sendCamListCommand(1);
                    break;
                // Status -7 reloads and stores the recorder settings and shows the SD-full toast;
                // status 8 shows the notice dialog, whose confirmation finishes the activity.
                // Other statuses are ignored.
                case -7:
                    activityRef.get().loadRecorderSettings();
                    ToastHelper.showShort(GlobalApplication.getInstance().getResources().getString(R.string.nova_sd_full));
                    break;
                case 8:
                    activityRef.get().showNoteDialog();
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        messageHandler = new MessageHandler(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without loggedIn, the SD icon is hidden and the camera is not set up.
        if (AppConfig.loggedIn) {
            mPresenter.initHiCamera(this);
            ijk_img_sd.setVisibility(View.VISIBLE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
        }
        isMuted = false;
        showIdleControls();
        // The record button starts selected unless the value stored under "2007" is something
        // other than "1"; nothing stored counts as "1".
        ijk_record.setSelected(fileHelper.getString(String.valueOf(2007), "1").equals("1"));
        onPreviewReady();
    }
}
