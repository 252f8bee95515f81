/*
 * Runs the live preview screen for a Wi‑Fi dash camera on top of BaseIjkVideoActivity and turns
 * its button taps and camera socket events into camera commands sent through apHelper. When the
 * view is built, it queries the camera for card status, the resolution list, the BLACK_VIEW value
 * and the capability list. Results go into fields on this activity and into static AppConfig and
 * CameraSettings fields, which later handlers and other screens read. onViewClicked routes taps to
 * overridden base hooks, and each hook updates the record and capture controls or opens the
 * photos, settings or AP screen when the camera's reply arrives. Socket events on RxBus code 9002
 * become numbered messages for ActivityHandler, which applies them to the controls.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.cam.api.CamApi;
import app.cam.rx.CamObserver;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.constant.AppConfig.CameraSettings;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.dashview.R;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.google.gson.Gson;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import pl.droidsonroids.gif.GifDrawable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class HiVideoActivity extends BaseIjkVideoActivity {
    /**
     * Created in initData and read only by rxBusEvent; it stays null until initData runs.
     */
    private Handler messageHandler;
    /**
     * Starts as ten null slots and is replaced by the camera's comma-separated capability list in
     * loadResolutionList. onFullScreenToggled hands it to CameraSettings.resolutions before the
     * settings screen opens.
     */
    private String[] resolutions = new String[10];

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The model must exist before the observer below is attached and before onStart binds it
        // to mPresenter.
        hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);

        // The requests below are asynchronous, so their replies can arrive in any order relative
        // to one another.
        loadResolutionList();

        // The SD status is stored as AppConfig.protocolVersion, and onPlaybackPaused and
        // onScreenRotated switch on it; while it is null they do nothing. "1" turns on logged-in
        // and debug state, "0" means no card, and "2" to "4" report a card problem. Any other
        // value changes nothing.
        apHelper.getMediaInfo(new CamObserver<String>() {
            @Override
            protected void onSuccess(String str) {
                // parseVars fills this map with the key/value pairs found in the reply text, and
                // the lines below read single keys from it.
                Map<String, String> map = new TreeMap<>();
                CameraResponseParser.parseVars(str, map);

                // 将数据全部提取出来
                String deviceStatus = map.get("sdstatus");
                CalveRelLog.logDebug("ltnq SD卡状态", deviceStatus);
                // Stored even when the key is absent, so a reply without sdstatus sets the status
                // to null.
                AppConfig.protocolVersion = deviceStatus;

                // Needed because a Java switch on a null String throws NullPointerException.
                if (deviceStatus != null) {
                    switch (deviceStatus) {
                        default:
                            break;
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
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConfig.loggedIn = false;
                            AppConfig.debugMode = true;
                            showIdleControls();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                            break;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });

        // updateRecordIcon ignores null values, so the record icon only changes once the model
        // holds a Boolean.
        hiViewModel.getCurrent().observe(this, isOpen -> updateRecordIcon(isOpen));

        // 调取系统的黑色模式
        apHelper.loginWithCredentials("NORM_REC", "BLACK_VIEW", new CamObserver<String>() {
            @Override
            protected void onSuccess(String str) {
                Map<String, String> map = new TreeMap<>();
                CameraResponseParser.parseVars(str, map);

                // Objects.equals tolerates an absent key: "OFF" gives isFullScreen true, while
                // "ON" or no value gives false. onCaptureDone reads this flag to decide whether
                // switching cameras is allowed.
                if (Objects.equals(map.get("value"), "OFF")) {
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });

        apHelper.getNetworkInfo(new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                // When the request fails, this fixed list is used instead. String.split drops the
                // trailing empty piece after the last comma, so it gives six entries.
                AppConfig.resolutionList = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }

            @Override
            protected void onSuccess(String str) {
                if (str != null) {
                    Map<String, String> map = new TreeMap<>();
                    CameraResponseParser.parseVars(str, map);
                    // Replaces the whole list with the camera's capability value, split on commas.
                    AppConfig.resolutionList = map.get("capability").split(",");
                    CalveRelLog.logDebug("ltnq", map.get("capability"));
                } else {
                    AppConfig.resolutionList = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }
        });

        // Also called from ActivityHandler on a recording-start message.
        syncDeviceInfo();
    }

    /**
     * 获取支持的分辨率列表
     */
    private void loadResolutionList() {
        // Makes two requests in a row with the same NORM_REC/MEDIAMODE pair. Only the second
        // reply, from setDateTime, is parsed, and only after the first reply succeeds.
        apHelper.loginWithCredentials("NORM_REC", "MEDIAMODE", new CamObserver<String>() {
            @Override
            protected void onSuccess(String str) {
                apHelper.setDateTime("NORM_REC", "MEDIAMODE", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String str) {
                        Map<String, String> map = new TreeMap<>();
                        CameraResponseParser.parseVars(str, map);
                        CalveRelLog.logDebug("ltnq 获取ALL分辨率", map.get("capability"));
                        // A capability of exactly "1080P30" leaves the array as it was. Any other
                        // value, for example "1440P30,1080P30", replaces it with two entries.
                        if (!Objects.equals(map.get("capability"), "1080P30")) {
                            resolutions = null;
                            resolutions = Objects.requireNonNull(map.get("capability")).split(",");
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

    /**
     * Reads only the "value" key of a reply and returns null when the key is absent. The settings
     * code uses it for each per-parameter reply.
     */
    private String parseValue(String value) {
        Map<String, String> map = new TreeMap<>();
        CameraResponseParser.parseVars(value, map);
        return map.get("value");
    }

    /**
     * Re-reads BLACK_VIEW with the same rule as initView. The handler calls it when an AHD plug
     * change arrives.
     */
    private void loadBlackViewState() {
        apHelper.loginWithCredentials("NORM_REC", "BLACK_VIEW", new CamObserver<String>() {
            @Override
            protected void onSuccess(String str) {
                Map<String, String> map = new TreeMap<>();
                CameraResponseParser.parseVars(str, map);

                if (Objects.equals(map.get("value"), "OFF")) {
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Reads previewcamid and stores it in mediaName. AppConfig.forceRefresh becomes true only when
     * the id is "1", so an absent id gives false. The id is then sent to deleteFile as an integer,
     * and that reply is ignored. Runs on every onResume.
     */
    private void loadPreviewCamera() {
        apHelper.getFirmwareInfo(new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
            }

            @Override
            protected void onSuccess(String str) {
                Map<String, String> map = new TreeMap<>();
                CameraResponseParser.parseVars(str, map);
                mediaName = map.get("previewcamid");
                AppConfig.forceRefresh = "1".equals(mediaName);
                if (mediaName != null) {
                    apHelper.deleteFile(Integer.valueOf(mediaName), new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String str) {
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Makes two steps in a row: first PLAYBACK through setSsid, then APP_SET_PAGE set to "1". The
     * photos screen opens and this activity finishes only if both succeed. Either failure
     * dismisses the loading dialog and shows the setting error.
     */
    private void openPlaybackPage() {
        apHelper.setSsid("PLAYBACK", new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String str) {
                apHelper.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        ToastHelper.showLongRes(R.string.dash_setting_error);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(String str) {
                        LoadingDialog.dismiss();
                        startNewActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
            }
        });
    }

    /**
     * Fetches the device attributes and parses them into a map, but no value from the reply is
     * kept.
     */
    private void syncDeviceInfo() {
        apHelper.getDeviceAttr(new CamObserver<String>() {
            @Override
            protected void onSuccess(String str) {
                Map<String, String> map = new TreeMap<>();
                CameraResponseParser.parseVars(str, map);
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    /**
     * isVisibleControls is set to the inverse of the recording state, and onVideoStateChanged uses
     * it to choose the next AUDIO value. For example, isOpen true selects the record icon and sets
     * the flag false, so the next tap sends "0".
     */
    private void updateRecordIcon(Boolean isOpen) {
        if (isOpen == null) return;
        ijk_record.setSelected(isOpen);
        isVisibleControls = !isOpen;
    }

    /**
     * Closing the live view also ends this activity through onRecordingStopped.
     */
    private boolean onSocketErrorDialogClick(BaseDialog dialog, View v) {
        onRecordingStopped();
        return false;
    }

    /**
     * Stops the Wi‑Fi service before finishing. Both reply paths of onRecordingStopped end here.
     */
    private void exitActivity() {
        stopWifiService();
        finish();
    }

    /**
     * isStarted true means the screen is currently in portrait. The first branch switches to
     * fullscreen landscape and clears the flag; the else branch goes back to portrait and sets it.
     * onKeyDown and onPlaybackPaused check the flag to rotate back before doing anything else.
     */
    @Override
    protected void toggleOrientation() {
        super.toggleOrientation();
        if (isStarted) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // In landscape the player frame fills the window; the portrait branch restores its
            // height from frameHeight.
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
            // 恢复竖屏时的播放区域高度
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isStarted = true;
        }
    }

    /**
     * Sends "unregister" with the camera model through setRecordMode and leaves the screen whether
     * or not the request succeeds. Only on success does it first post value 6 on RxBus code 10008.
     */
    @Override
    protected void onRecordingStopped() {
        super.onRecordingStopped();
        apHelper.setRecordMode("unregister", AppConfig.cameraModel, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                exitActivity();
            }

            @Override
            protected void onSuccess(String str) {
                RxBus.getInstance().post(10008, 6);
                exitActivity();
            }
        });
    }

    /**
     * Chooses the AUDIO value from isVisibleControls: true sends "1" and false sends "0". A reply
     * containing "Success" updates the record icon and CameraSettings.gSensorEnabled and flips the
     * flag. A failed request, or a reply without "Success", puts the flag back to what it was when
     * the request was sent, so the next tap repeats the same request.
     */
    @Override
    protected void onVideoStateChanged() {
        super.onVideoStateChanged();
        dialog.showMessage(getResources().getString(R.string.main_loading));
        if (isVisibleControls) {
            apHelper.setNetworkName("AUDIO", "1", new CamObserver<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    dismissDialog();
                    isVisibleControls = true;
                    ToastHelper.showLongRes(R.string.dash_setting_error);
                }

                @Override
                protected void onSuccess(String str) {
                    dismissDialog();
                    if (str.contains("Success")) {
                        ijk_record.setSelected(true);
                        CameraSettings.gSensorEnabled = true;
                        // The flag was true when "1" was sent, so this normally sets it false and
                        // the next tap sends "0".
                        isVisibleControls = !isVisibleControls;
                    } else {
                        isVisibleControls = true;
                        ToastHelper.showLongRes(R.string.dash_setting_error);
                    }
                }
            });

        } else {
            apHelper.setNetworkName("AUDIO", "0", new CamObserver<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    dismissDialog();
                    isVisibleControls = false;
                    ToastHelper.showLongRes(R.string.dash_setting_error);
                }

                @Override
                protected void onSuccess(String str) {
                    dismissDialog();
                    if (str.contains("Success")) {
                        ijk_record.setSelected(false);
                        CameraSettings.gSensorEnabled = false;
                        isVisibleControls = true;
                    } else {
                        isVisibleControls = false;
                        ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                    }
                }
            });
        }
    }

    // 按请求顺序依次处理 LDC、MEDIAMODE、OSD、ENC_PAYLOAD_TYPE 的返回
    private void applySettingsResponse(String responseText) {
        // errorCount counts replies: onFullScreenToggled resets it to 0 just before subscribing.
        // Reply 1 sets audioEnabled, reply 2 sets model and width, reply 3 sets loopRecording and
        // reply 4 sets bitrate. A fifth or later reply changes nothing.
        errorCount++;
        switch (errorCount) {
            case 1:
                // Guards the switch below, which would throw on null. Values other than ON and OFF
                // leave audioEnabled unchanged.
                if (parseValue(responseText) != null) {
                    switch (parseValue(responseText)) {
                        case "ON":
                            CameraSettings.audioEnabled = true;
                            break;
                        case "OFF":
                            CameraSettings.audioEnabled = false;
                            break;
                    }
                }
                break;
            case 2:
                // The raw MEDIAMODE value is stored even when it is null. Below it, one of three
                // string-array resources is picked from the Wi‑Fi password or name, and only one
                // is used.
                CameraSettings.model = parseValue(responseText);
                if (AppConfig.wifiPassword.startsWith("GS63S-ZX") || AppConfig.wifiPassword.startsWith("GS63E-KAPTURE")) {
                    if (parseValue(responseText) != null) {
                        List<String> strings = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        // Scans the whole resource array for the reply's value. If the array were
                        // {"A","B","C"} and the value "B", width becomes 1. If nothing matches,
                        // width keeps its old value.
                        int len = 0;
                        while (strings.size() > len) {
                            if (strings.get(len).equals(parseValue(responseText))) {
                                CameraSettings.width = len;
                            }
                            len++;
                        }
                    }
                } else if (AppConfig.wifiName.startsWith("GS63S")) {
                    if (parseValue(responseText) != null) {
                        List<String> strings = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_en));
                        int len = 0;
                        while (strings.size() > len) {
                            if (strings.get(len).equals(parseValue(responseText))) {
                                CameraSettings.width = len;
                            }
                            len++;
                        }
                    }
                } else if ("AZDOME-M06P".equals(AppConfig.wifiName)) {
                    if (parseValue(responseText) != null) {
                        List<String> strings = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                        int len = 0;
                        while (strings.size() > len) {
                            if (strings.get(len).equals(parseValue(responseText))) {
                                CameraSettings.width = len;
                            }
                            len++;
                        }
                    }
                }
                break;
            case 3:
                if (parseValue(responseText) != null) {
                    // Passwords containing this marker skip OSD here. For them,
                    // onFullScreenToggled reads loopRecording from the separate TimeOSD request
                    // instead.
                    if (AppConfig.wifiPassword != null && !AppConfig.wifiPassword.contains("M06P-ZX")) {
                        switch (parseValue(responseText)) {
                            case "1":
                                CameraSettings.loopRecording = true;
                                break;
                            case "0":
                                CameraSettings.loopRecording = false;
                                break;
                        }
                    }
                }
                break;
            case 4:
                if (parseValue(responseText) != null) {
                    switch (parseValue(responseText)) {
                        // Maps the codec name to an index: H264 is 0 and H265 is 1. Any other name
                        // leaves bitrate unchanged.
                        case "H264":
                            CameraSettings.bitrate = 0;
                            break;
                        case "H265":
                            CameraSettings.bitrate = 1;
                            break;
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Opens the camera settings screen after the camera's current values are loaded.
     * isRecordingFlag, which ActivityHandler sets on an emergency-recording start, blocks this and
     * shows a toast instead. With a null Wi‑Fi name nothing happens at all.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onFullScreenToggled() {
        super.onFullScreenToggled();
        if (!isRecordingFlag) {
            // Set before any request is sent, whichever way the later requests turn out.
            this.isSnapEnabled = true;
            if (AppConfig.wifiName != null) {
                CameraSettings.resolutions = resolutions;
                dialog.showMessage(getResources().getString(R.string.main_loading));
                // Models that pass isCalveRelModel read four NORM_REC parameters one at a time.
                // Other models send "stop" first and then load all values at once with
                // getHiSetting.
                if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                    // The stop request below is sent once the first four requests end, whether
                    // they complete or fail, so their replies are stored before settings open.
                    CamApi camApi1 = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class);
                    Observable<String> concat;
                    final Observable<String> requestLDC = camApi1.getCamParam("NORM_REC", "LDC");
                    final Observable<String> requestOSD = camApi1.getCamParam("NORM_REC", "OSD");
                    final Observable<String> requestMEDIAMODE = camApi1.getCamParam("NORM_REC", "MEDIAMODE");
                    final Observable<String> requestENC_PAYLOAD_TYPE = camApi1.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");

                    // concat subscribes to each request only after the previous one completes.
                    // This keeps the replies in the order that applySettingsResponse counts on.
                    concat = Observable.concat(requestLDC, requestMEDIAMODE, requestOSD, requestENC_PAYLOAD_TYPE);
                    // Must be reset before subscribing so the first reply is counted as 1.
                    errorCount = 0;

                    // This request runs separately from the concat chain, and nothing waits for
                    // its reply before the settings screen opens.
                    if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.contains("M06P-ZX")) {
                        apHelper.loginWithCredentials("NORM_REC", "TimeOSD", new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String str) {
                                CameraSettings.loopRecording = parseValue(str).equals("1");
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                            }
                        });
                    }

                    apHelper.setDateTime("NORM_REC", "MEDIAMODE", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String str) {
                            Map<String, String> map = new TreeMap<>();
                            CameraResponseParser.parseVars(str, map);
                            // Only an exact "1080P30" capability sets forceRefresh; no other reply
                            // here sets it to false.
                            if (Objects.equals(map.get("capability"), "1080P30")) {
                                AppConfig.forceRefresh = true;
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                        }
                    });

                    Runnable stopAndOpen = () -> apHelper.setTimeZone("stop", new CamObserver<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            dismissDialog();
                            ToastHelper.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onSuccess(String str) {
                            dismissDialog();
                            isCapturing = false;
                            startNewActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                        }
                    });
                    // An error ends the chain at once: the remaining parameters are not requested,
                    // and the fields they would set keep their earlier values. stopAndOpen still
                    // runs.
                    concat
                            // 获取设置页面需要的录像信息
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(responseText -> {
                                applySettingsResponse(responseText);
                            }, throwable -> {
                                CalveRelLog.logError("ltnq", throwable.toString());
                                stopAndOpen.run();
                            }, stopAndOpen::run);
                } else {

                    /*
                     * 先停止录像
                     */
                    apHelper.setTimeZone("stop", new CamObserver<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            dismissDialog();
                            ToastHelper.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onSuccess(String str) {
                            apHelper.getHiSetting(
                                    new CamObserver<HiGetSettingBean>() {
                                        @Override
                                        protected void onFailure(Throwable e) {
                                            dismissDialog();
                                            ToastHelper.showLongRes(R.string.dash_setting_error);
                                        }

                                        @Override
                                        protected void onSuccess(HiGetSettingBean bean) {
                                            dismissDialog();
                                            // The old map is cleared before it is replaced. When
                                            // the bean is null, hiCurrentValues is left empty
                                            // rather than holding stale values.
                                            CalveRelApplication.hiCurrentValues.clear();
                                            if (bean != null) {
                                                CalveRelApplication.hiCurrentValues = bean.getCurrentValues();
                                            }

                                            isCapturing = false;
                                            startNewActivity(CameraSettingsActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    });

                        }
                    });

                }
            }

        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {}

    @Override
    public void onPlayStateChanged(int state) {
        CalveRelLog.logDebug("kaka playState", String.valueOf(state));
        // State 5 refreshes the view. State -1 rebuilds the player unless emergency recording is
        // active. State 3 hides the progress indicator and may show the flash animation.
        switch (state) {
            case 5:
                video_view.refresh();
                break;
            case -1:
            if(!isRecordingFlag) {
                video_view.stopPlayback();
                video_view.release();
                // The player is torn down and created again; an extra refresh follows only when a
                // capture was in progress.
                setupPlayer();
                if (isCapturing) {
                    video_view.refresh();
                    // This runs only while isCapturing is true, so the comparison sets it false
                    // and the extra refresh happens once.
                    isCapturing = Boolean.TRUE != isCapturing;
                }
            }
                break;
            case 3:
                hideProgress2();
                // The animation shows only when the status is logged in and either autoConnect or
                // isMuted holds. A GifDrawable failure is printed and the animation is skipped.
                if (AppConfig.loggedIn && (AppConfig.autoConnect || isMuted)) {
                    try {
                        GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifFromResource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Sends "trigger" through setTimeZone to take a capture. autoPlay works as a busy flag: it is
     * cleared while the request is in flight. A tap while it is false shows a toast and sets it
     * back to true without sending anything.
     */
    @Override
    protected void onPlaybackStarted() {
        super.onPlaybackStarted();
        if (autoPlay) {
            autoPlay = false;
            dialog.showMessage(getResources().getString(R.string.live_capture));
            apHelper.setTimeZone("trigger", new CamObserver<String>() {
                @Override
                protected void onSuccess(String str) {
                    if (str.contains("Success")) {
                        ToastHelper.showShort(getResources().getString(R.string.live_captured));
                        dismissDialog();
                        autoPlay = true;
                    } else {
                        ToastHelper.showShort(getResources().getString(R.string.live_capture_failed));
                        // After a reply without "Success", the flag is re-enabled and the dialog
                        // dismissed only after a one-second single tick. take(1) ends the timer
                        // after that one emission.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(1)
                                .map(aLong -> mode - aLong)
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Long count) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissDialog();
                                        autoPlay = true;
                                    }
                                });
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    CalveRelLog.logDebug("ltnq throwable", String.valueOf(e));
                    dismissDialog();
                    // A socket timeout gets its own message; every other failure shows the general
                    // setting error.
                    if (e instanceof SocketTimeoutException) {
                        ToastHelper.showShortRes(R.string.dash_hi_setting_response);
                    } else {
                        ToastHelper.showLongRes(R.string.dash_setting_error);
                    }
                }
            });

        } else {
            autoPlay = true;
            ToastHelper.showLong(getResources().getString(R.string.dash_hi_setting_fast));
        }
    }

    /**
     * Opens the camera's photo browser. A landscape screen is first returned to portrait. With SD
     * status "1" and no emergency recording, it sends "stop" and then switches the camera's page.
     * Models that pass isCalveRelModel set APP_SET_PAGE directly; others go through
     * openPlaybackPage, which sets PLAYBACK first.
     */
    @Override
    protected void onPlaybackPaused() {
        super.onPlaybackPaused();
        if (!isStarted) {
            toggleOrientation();
        }

        if (AppConfig.wifiName != null && AppConfig.protocolVersion != null) {
            switch (AppConfig.protocolVersion) {
                default:
                    break;
                case "1":
                    if (!isRecordingFlag) {
                        dialog.showMessage(getResources().getString(R.string.main_loading));
                        // 先停止录像
                        apHelper.setTimeZone("stop", new CamObserver<String>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                dismissDialog();
                                if (e instanceof SocketTimeoutException) {
                                    ToastHelper.showLongRes(R.string.dash_hi_setting_response);
                                } else {
                                    ToastHelper.showLongRes(R.string.dash_setting_error);
                                }
                            }

                            @Override
                            protected void onSuccess(String str) {
                                if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                                    apHelper.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
                                        @Override
                                        protected void onFailure(Throwable e) {
                                            ToastHelper.showLongRes(R.string.dash_setting_error);
                                            dismissDialog();
                                        }

                                        @Override
                                        protected void onSuccess(String str) {
                                            dismissDialog();
                                            startNewActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    });
                                } else {
                                    openPlaybackPage();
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
        }

    }

    @Override
    public void showToast(String time) {
        // Only "1" shows the recording controls. Any other value clears isSnapEnabled and shows
        // the idle controls with the capture button.
        if (time.equals("1")) {
            showRecordingControls();
        } else {
            isSnapEnabled = false;
            showIdleControls();
            ijk_img_capture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the preview camera, unless emergency recording is active or isFullScreen is set,
     * since BLACK_VIEW "OFF" means no rear view. The camera id from getCamStatus goes to
     * deleteFile, and then the player URL is reset. For example, camera "2" sets forceRefresh
     * false and calls deleteFile(2).
     */
    @Override
    protected void onCaptureDone() {
        super.onCaptureDone();
        if (!isRecordingFlag) {
            dialog.showMessage(getResources().getString(R.string.main_loading));
            if (!isFullScreen) {
                apHelper.getCamStatus(new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String str) {
                        if (str.contains("Success")) {
                            Map<String, String> map = new TreeMap<>();
                            CameraResponseParser.parseVars(str, map);
                            // Only camera "1" sets forceRefresh true; any other id sets it false.
                            AppConfig.forceRefresh = map.get("camera").equals("1");
                            apHelper.deleteFile(Integer.parseInt(map.get("camera")), new CamObserver<String>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    dismissDialog();
                                }

                                @Override
                                protected void onSuccess(String str) {
                                    // 如果路径不为空，播放
                                    if (fileBrowseUrl != null) {
                                        video_view.setUrl(fileBrowseUrl);
                                    }
                                    dismissDialog();
                                }
                            });
                        } else {
                            dismissDialog();
                            ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        dismissDialog();
                    }
                });
            } else {
                dismissDialog();
                ToastHelper.showShort(getResources().getString(R.string.live_no_rear));
            }

        } else {
            ToastHelper.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }

    @OnClick({R.id.ijk_img_capture, R.id.ijk_img_capture_h, R.id.ijk_horizontal, R.id.img_ijk_mode, R.id.rl_mode, R.id.ijk_snap_shot, R.id.ijk_gallery, R.id.ijk_rel_record, R.id.ijk_settings, R.id.ijk_switch, R.id.ijk_back})
    public void onViewClicked(View view) {
        // The snapshot, gallery and settings taps are debounced with isFastClick; the other
        // buttons act on every tap. Each case calls the base hook that this class overrides for
        // that action.
        switch (view.getId()) {
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
                onPlaybackStarted();
                break;
            case R.id.rl_mode:
                onCaptureDone();
                break;
            case R.id.ijk_snap_shot:
                // 快照
                if (isFastClick()) return;
                onScreenRotated();
                break;
            case R.id.ijk_gallery:
                // 相册
                if (isFastClick()) return;
                onPlaybackPaused();
                break;
            case R.id.ijk_rel_record:
                // 录像
                onVideoStateChanged();
                break;
            case R.id.ijk_settings:
                // 设置
                if (isFastClick()) return;
                onFullScreenToggled();
                break;
            case R.id.ijk_switch:
                startNewActivity(ApActivity.class);
                break;
            case R.id.ijk_horizontal:
                // 全屏
                toggleOrientation();
                break;
            case R.id.ijk_back:
                onRecordingStopped();
                break;
        }
    }

    // ============== 业务回调与提示 ==============

    /**
     * Socket事件
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String str) {
        // Handles socket events posted on bus code 9002. A BindException message opens the port
        // dialog and sets errorSuppressed, and parsing still continues below. Event ids map to
        // handler codes: STOP 4, START 3, EMR_BEGIN 5, EMR_END 6, AHD plug 7, and motion state 9
        // with arg1 as obj. messageHandler is used here, so initData has to have run first.
        if (str.contains("BindException")) {
            MessageService.errorSuppressed = true;
            MessageDialog.show(
                    this,
                    getResources().getString(R.string.album_note),
                    getResources().getString(R.string.settings_socket_port),
                    getResources().getString(R.string.cam_album_confirm)
            ).setOnOkButtonClickListener(this::onSocketErrorDialogClick);
        }
        // Every event, including one that has just opened the port dialog above, is parsed as JSON
        // into SyncStateMessage.
        CalveRelLog.logDebug("kaka Socket", str);
        Gson gson = new Gson();
        SyncStateMessage hiSocketMessage = gson.fromJson(str, SyncStateMessage.class);

        CalveRelLog.logDebug("kaka Socket eventid", hiSocketMessage.getEventid());

        // Event ids not listed here are ignored.
        switch (hiSocketMessage.getEventid()) {
            case "STATEMNG_STOP":
                messageHandler.sendEmptyMessage(4);
                break;
            case "STATEMNG_START":
                messageHandler.sendEmptyMessage(3);
                break;
            case "STATEMNG_EMR_BEGIN":
                messageHandler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END":
                messageHandler.sendEmptyMessage(6);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                // The motion state travels as the message's obj. Case 9 of ActivityHandler
                // compares it with "1".
                Message message = new Message();
                message.what = 9;
                message.obj = hiSocketMessage.getArg1();
                messageHandler.sendMessage(message);
                break;
            case "AHDMNG_PLUG_CHANGE":
                messageHandler.sendEmptyMessage(7);
                break;
        }
    }

    @Override
    protected void startWifiService() {
        super.startWifiService();
        Intent service = new Intent(this, MessageService.class);
        service.addFlags(0x10000000);
        startService(service);
    }

    @Override
    protected void initData() {
        super.initData();
        // Handler's no-argument constructor binds to the calling thread's Looper, so messages from
        // rxBusEvent are handled on the thread that ran initData.
        messageHandler = new ActivityHandler(this);
    }


    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable. It is static for the same reason: it keeps no implicit link to the outer
     * instance.
     */
    public static class ActivityHandler extends Handler {

        WeakReference<HiVideoActivity> activityRef;

        ActivityHandler(HiVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 3 is recording start: it enables snapshots, shows the recording controls and
                // refreshes the device info. 4 is recording stop and shows the idle controls with
                // the capture button.
                case 3:
                    activityRef.get().isSnapEnabled = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().syncDeviceInfo();
                    break;
                case 4:
                    activityRef.get().isSnapEnabled = false;
                    activityRef.get().showIdleControls();
                    activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    break;
                // 5 is emergency start: it sets isRecordingFlag only while the status is logged
                // in. The settings, gallery, capture and player-rebuild paths all check that flag.
                // 6 clears it whatever the status.
                case 5:
                    if (AppConfig.loggedIn) {
                        activityRef.get().isRecordingFlag = true;
                        activityRef.get().showToast2(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case 6:
                    activityRef.get().isRecordingFlag = false;
                    LoadingDialog.dismiss();
                    break;
                // 7 is the rear-camera plug change: while logged in, it re-reads BLACK_VIEW so
                // onCaptureDone sees the current value.
                case 7:
                    if (AppConfig.loggedIn) {
                        activityRef.get().loadBlackViewState();
                        ToastHelper.showShortRes(R.string.note_rear_camera);
                    }
                    break;
                case 9:
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingControls();
                    } else {
                        activityRef.get().showIdleControls();
                        activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }

    /**
     * Starts or stops recording. isSnapEnabled true sends "stop" and false sends "start". A null
     * SD status returns before the wait dialog is shown, and any status other than "0" to "4"
     * leaves that dialog open.
     */
    @Override
    protected void onScreenRotated() {
        super.onScreenRotated();
        if (AppConfig.protocolVersion == null) return;
        WaitDialog.show(this, R.string.main_loading);
        switch (AppConfig.protocolVersion) {
            case "1":
                if (this.isSnapEnabled) {
                    apHelper.setTimeZone("stop", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String str) {
                            showIdleControls();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            // Sets the flag to false, the inverse of the true value that chose
                            // this branch.
                            isSnapEnabled = Boolean.TRUE != isSnapEnabled;
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            // A failed stop keeps the recording controls, since recording is taken
                            // to be still running.
                            showRecordingControls();
                            TipDialog.dismiss();
                        }
                    });
                } else {
                    apHelper.setTimeZone("start", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String str) {
                            showRecordingControls();
                            isSnapEnabled = true;
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            isSnapEnabled = false;
                            showIdleControls();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            TipDialog.dismiss();
                        }
                    });
                }
                break;
            case "2":
            case "3":
            case "4":
                TipDialog.dismiss();
                ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                break;
            case "0":
                TipDialog.dismiss();
                ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks for "start" on every onStart and reads a state word from the reply. A word ending
        // in "ready" gives the idle state; anything else gives the recording state with snapshots
        // enabled.
        apHelper.setTimeZone("start", new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                showIdleControls();
                ijk_img_capture.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(String str) {
                // Drops the first 14 characters and takes the text between the first two double
                // quotes of the rest. For a rest of a"b_ready"c, the state is b_ready, which ends
                // with "ready".
                String state = str.substring(14).split("\"")[1];
                if (state.endsWith("ready")) {
                    AppConfig.loggedIn = false;
                    AppConfig.debugMode = true;
                    showIdleControls();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                } else {
                    showRecordingControls();
                    isSnapEnabled = true;
                }
            }

        });

        // Binds the model created in initView; this has to happen after initView, where
        // hiViewModel is assigned.
        mPresenter.bindHiViewModel(hiViewModel);
        if (AppConfig.loggedIn) {
            showRecordingControls();
        }
        // Runs right after the request above is sent, without waiting for its reply.
        restartPlayback();
    }


    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only rotates to portrait; back in portrait runs the same
        // unregister-and-exit path as the back button. In both cases the key is not passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isStarted) {
                toggleOrientation();

            } else {
                onRecordingStopped();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.loggedIn) {
            showRecordingControls();
        }
        // The player is set up again on every resume. loadPreviewCamera then reads the preview
        // camera id again and updates forceRefresh.
        setupPlayer();

        loadPreviewCamera();
    }

}
