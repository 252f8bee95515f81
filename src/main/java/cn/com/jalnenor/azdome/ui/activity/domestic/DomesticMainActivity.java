/*
 * Drives the home screen that works out which camera Wi-Fi the phone is on and then connects to
 * that camera. On create and on each resume, updateWifiInfo reads the current Wi-Fi IP and SSID
 * and derives a gateway host, and handleSsid turns the SSID into a device name that picks the
 * connected or disconnected card. Tapping the Wi-Fi card or the device card runs startConnect,
 * which branches on the phone's IP. A 192.168.1.x address goes through queryLiveRtsp, checkTfCard
 * and loadCamStatus before LiveNovaActivity opens; any other address goes through getDeviceInfo
 * and registerDevice before LiveHiActivity opens. Results pass through static AppConfig fields,
 * and the connecting and retryPending flags decide when a failure reopens the Wi-Fi prompt.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import common.logging.core.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.jalnenor.azdome.utils.ConnectUtils;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.jalnenor.azdome.utils.NetworkUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DomesticMainActivity extends BaseCompatActivity {

    @BindView(R.id.cv_domestic_disconnect)
    ConstraintLayout unConnection;
    @BindView(R.id.cv_domestic_connect)
    ConstraintLayout onConnection;
    @BindView(R.id.tv_domestic_device)
    TextView mCalveRelWiFi;
    @BindView(R.id.iv_domestic_device)
    ImageView ivDevice;

    /**
     * Kept so that onResume and onStop can dismiss a prompt that is still showing; each
     * showWifiDialog call replaces it.
     */
    private ConfirmDialog connectDialog;
    /**
     * Network id of the current Wi-Fi, captured in updateWifiInfo and copied into
     * AppConfig.cameraMode just before either live screen is opened.
     */
    private int networkId;
    /**
     * One requester shared by every camera call made from this screen.
     */
    private CamRequester camApi = new CamRequester();
    /**
     * Set when the model-name call or the register call fails; retryConnect acts only while this
     * flag and connecting are both true.
     */
    private boolean retryPending = false;
    /**
     * Starts true, is set again by startConnect, is cleared on a successful connect, and is
     * flipped by retryConnect.
     */
    private boolean connecting = true;
    /**
     * Lets handleSsid start getDeviceInfo automatically only once per activity instance, even
     * though handleSsid runs again on every resume.
     */
    private boolean firstDeviceCheck = true;
    /**
     * Set true when the stream, TF-card or record-list call fails, and set false once the record
     * list loads.
     */
    private boolean cameraError;
    /**
     * Maps a device name to the icon resource that ivDevice shows.
     */
    private CalveRelDeviceUtils deviceIconResolver = new CalveRelDeviceUtils();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a gray bar, with the layout fitted inside the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_gray)
                .init();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        RxBus.getInstance().register(this);
        // Passes 1, the only signal value that lets the non-Huawei branch of updateWifiInfo call
        // showWifiDialog; onResume passes 2 instead.
        updateWifiInfo(1);

    }

    private void retryConnect() {
        // Runs only while an attempt is active and a request has just failed. Because connecting
        // starts true, the first failure flips it to false and shows the prompt. Any later failure
        // then does nothing until startConnect sets connecting to true again.
        if (connecting && retryPending) {
            com.kongzue.dialog.v3.TipDialog.dismiss();
            showWifiDialog();
            connecting = !connecting;
        }
    }

    private void startConnect() {
        // Resetting both flags lets a failure in this attempt reach retryConnect.
        connecting = true;
        retryPending = false;
        if ("0.0.0.0".equals(AppConfig.cameraModel))
            updateWifiInfo(1);

        ConnectUtils.setState(mContext, 0);

        com.kongzue.dialog.v3.WaitDialog.show(this, getResources().getString(R.string.main_connecting));

        LogUtil.error("当前连接的WiFi,IP:" + AppConfig.cameraModel);
        // The prompt opens only when there is no Wi-Fi connection and no device name has been
        // derived from an SSID; otherwise the attempt goes on.
        if (!NetworkUtils.isWifiConnected(getApplicationContext()) && AppConfig.deviceName == null) {
            LogUtil.error("去重新连接wifi");
            showWifiDialog();
        } else {
            if (AppConfig.cameraModel == null)
                updateWifiInfo(1);
            if (AppConfig.cameraModel.contains("192.168.1.")) {
                queryLiveRtsp();
            } else {
                getDeviceInfo();
            }
        }
    }

    /**
     * 展示wifi对话框
     */
    private void showWifiDialog() {
        com.kongzue.dialog.v3.TipDialog.dismiss();
        // Builds a fresh dialog on every call; one action only dismisses it and the other opens
        // the system Wi-Fi picker.
        connectDialog = ConfirmDialog.create(this);
        connectDialog.showConfirm(connectDialog, false, R.string.album_note, R.string.connect_wifi, connectDialog::dismiss, () -> {
            openWifiSettings();
        });
    }

    /**
     * 初始化wifi连接信息，获取设备名称
     */
    private void getDeviceInfo() {
        // Resets the twelve-slot file lists in AppConfig before talking to the device.
        initStatusLists();
        camApi.getModelName(new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                CalveRelLog.logError("DomesticMainActivity", String.valueOf(e));
                // Marks the failure so that retryConnect may reopen the Wi-Fi prompt.
                retryPending = true;
                retryConnect();
            }

            @Override
            protected void onSuccess(String response) {
                Map<String, String> model = new TreeMap<>();
                // The reply is parsed into a sorted key/value map; a key missing from the reply
                // reads back as null below.
                CameraResponseParser.parseVars(response, model);
                AppConfig.CameraSettings.firmware = model.get("softversion");
                AppConfig.wifiName = model.get("model");

                // A model value leads on to registration; without one, the user goes back to the
                // Wi-Fi prompt. The assignments that follow run in both cases.
                if (AppConfig.wifiName != null) {
                    registerDevice();

                } else {
                    com.kongzue.dialog.v3.TipDialog.dismiss();
                    showWifiDialog();
                }
                // Falls back to the model value when netctrlmodel is absent, so a reply with
                // model=X and no netctrlmodel sets wifiPassword to X.
                if (model.get("netctrlmodel") == null) {
                    AppConfig.wifiPassword = model.get("model");
                } else {
                    AppConfig.wifiPassword = model.get("netctrlmodel");
                }

                AppConfig.serverAddress = model.get("netctrlwifimodel");
                CalveRelLog.logDebug("ltnq 版本model", AppConfig.wifiName);
                CalveRelLog.logDebug("ltnq 版本model WIFI名称", AppConfig.deviceName);
                CalveRelLog.logDebug("ltnq 版本netctrlmodel", AppConfig.wifiPassword);

            }
        });
    }

    /**
     * 查询实时流地址，成功后检测TF卡并获取版本
     */
    private void queryLiveRtsp() {
        // On failure the Wi-Fi prompt comes back and the flow stops here.
        camApi.getRtspUrl(1, 2019, new CamObserver<CamRtspBean>() {
            @Override
            protected void onFailure(Throwable e) {
                LogUtil.debug(e.getMessage());
                cameraError = true;
                com.kongzue.dialog.v3.TipDialog.dismiss();
                showWifiDialog();


            }

            @Override
            protected void onSuccess(CamRtspBean rtspBean) {
                AppConfig.autoConnect = true;

                // On success, MessageService is stopped and the live-view link is stored. Then the
                // TF-card check and the version query are both issued; only the TF-card branch
                // leads on to loadCamStatus and the live screen.
                mContext.stopService(new Intent(mContext, MessageService.class));
                AppConfig.rtspScheme = rtspBean.getMovieLiveViewLink();
                checkTfCard();
                queryVersion();
            }
        });
    }

    private void queryVersion() {
        camApi.getVersion(1, 3012, new CamObserver<CamVersionBean>() {

            @Override
            protected void onFailure(Throwable e) {
                Log.d("test", "3012错误");
                // A failure here only reopens the prompt and does not stop the TF-card path.
                showWifiDialog();
            }

            @Override
            protected void onSuccess(CamVersionBean camVersionBean) {
                // Stores the version string under deviceVersionKey in the app-wide helper.
                CalveRelApplication.mainHelper.putString2(AppConfig.VersionKeys.deviceVersionKey, camVersionBean.getString());
            }
        });
    }

    private void loadCamStatus() {
        // The record list is fetched first; its success marks the link as healthy, and only then
        // are the camera's current settings requested.
        camApi.getRecordList(1, 3001, 1, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {
                cameraError = true;
                com.kongzue.dialog.v3.TipDialog.dismiss();
                showWifiDialog();
            }

            @Override
            protected void onSuccess(CamListCmdBean cmd) {
                // This path sets retryCount to 2, whereas registerDevice sets it to 1.
                AppConfig.retryCount = 2;
                cameraError = false;
                connecting = false;
                // Whether the settings call fails or succeeds, the live screen opens and this
                // activity finishes; a failure only means no video state is passed.
                camApi.getCamGetInfo(1, 3014, new CamObserver<NovaCamGetBean>() {

                    @Override
                    protected void onFailure(Throwable e) {
                        AppConfig.cameraMode = networkId;
                        Intent intent = new Intent(getApplicationContext(), LiveNovaActivity.class);
                        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void onSuccess(NovaCamGetBean camGetInfoBean) {
                        List<String> cmdData = camGetInfoBean.getCmd();
                        List<String> statusData = camGetInfoBean.getStatus();
                        String videoState = null;
                        // Pairs cmd and status by index and stores each status under its cmd. For
                        // example, cmd [2001, 2002] with status [1, 0] saves 1 under 2001 and 0
                        // under 2002, and sets videoState to Recording. The status list must be at
                        // least as long as the cmd list.
                        for (int i = 0; i < cmdData.size(); i++) {
                            CalveRelApplication.mainHelper.putString2(cmdData.get(i).toString(), statusData.get(i));
                            if ("2001".equals(cmdData.get(i))) {
                                videoState = statusData.get(i).equals("1") ? "Recording" : "noRecording";
                            }
                        }
                        AppConfig.cameraMode = networkId;
                        Intent intent = new Intent(getApplicationContext(), LiveNovaActivity.class);
                        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
                        intent.putExtra("arg_key_video_state", videoState);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    private void initStatusLists() {
        // Twelve placeholder entries in each list. Arrays.asList gives fixed-size lists, so later
        // code can replace entries but cannot add or remove any.
        String recentFileStates[] = {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String downloadQueue[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        AppConfig.recentFiles = Arrays.asList(recentFileStates);
        AppConfig.downloadQueue = Arrays.asList(downloadQueue);
    }

    private void registerDevice() {
        // Sends a register call carrying the phone's IP, and the reply text decides the outcome.
        // The checks run in order, so a reply containing Success is handled as a success before
        // the 6666 and 7777 tests are reached.
        camApi.setRecordMode("register", AppConfig.cameraModel, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                CalveRelLog.logError("DomesticMainActivity", String.valueOf(e));
                retryPending = true;
                retryConnect();
            }

            @Override
            protected void onSuccess(String connectOne) {
                if (connectOne.contains("Success")) {
                    // The second call passes NORM_REC. On success it resets the flags, clears
                    // MessageService.errorSuppressed, and opens LiveHiActivity with the secondary
                    // stream URL.
                    camApi.setSsid("NORM_REC", new CamObserver<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            com.kongzue.dialog.v3.TipDialog.dismiss();

                            // Shows the registration message with the error appended and stays on
                            // this screen; no retry follows.
                            ToastHelper.showLong(getResources().getString(R.string.dash_cam_registered) + " : " + e.toString());
                        }

                        @Override
                        protected void onSuccess(String s) {
                            LogUtil.error("Device is connected HI START");
                            ToastHelper.showShortRes(R.string.hi_toast_connected);
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                            connecting = false;
                            retryPending = false;
                            MessageService.errorSuppressed = false;
                            AppConfig.cameraMode = networkId;
                            AppConfig.retryCount = 1;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);
                            startNewActivityWithIntent(LiveHiActivity.class, intent);
                        }
                    });
                } else if (connectOne.contains("6666")) {
                    com.kongzue.dialog.v3.TipDialog.dismiss();
                    ToastHelper.showLongRes(R.string.main_usb_mode_now);
                } else if (connectOne.contains("7777")) {
                    com.kongzue.dialog.v3.TipDialog.dismiss();
                    ToastHelper.showLongRes(R.string.main_occupied);
                } else {
                    com.kongzue.dialog.v3.TipDialog.dismiss();
                    ToastHelper.showLong(getResources().getString(R.string.dash_cam_registered));
                }
            }
        });
    }

    private void handleSsid(String ssid) {
        if (ssid == null) {
            return;
        } else if (ssid.replace(" ", "").contains("VIETMAP_G39")) {
            AppConfig.deviceName = "VIETMAP_G39";
        } else if (ssid.replace(" ", "").contains("S6")) {
            AppConfig.deviceName = "S6";
        } else if (ssid.replace(" ", "").contains("LS07")) {
            AppConfig.deviceName = "LS07";
        } else if (ssid.replace(" ", "").contains("DashView50R")) {
            AppConfig.deviceName = "DashView50R";
        } else if (ssid.replace(" ", "").contains("-")) {
            AppConfig.deviceName = trimSsid(ssid.replace(" ", ""));
        } else if (ssid.replace(" ", "").contains("_")) {
            AppConfig.deviceName = trimSsid(ssid.replace(" ", ""));
        } else {
            AppConfig.deviceName = ssid.replace(" ", "");
        }
        LogUtil.debug(ssid.replace(" ", "") + " / DF_SSID: " + AppConfig.deviceName);

        // Only a name that isConnectionName accepts counts as connected; any other name shows the
        // disconnected card and clears networkOnline.
        if (CalveRelDeviceUtils.isConnectionName(AppConfig.deviceName)) {
            // The icon is chosen before a MobilCam name is rewritten to MobilCam_M6, so the icon
            // lookup uses the name derived from the SSID.
            ivDevice.setImageDrawable(getResources().getDrawable(deviceIconResolver.getIconRes(AppConfig.deviceName.trim())));
            if (AppConfig.deviceName.contains("MobilCam")) {
                AppConfig.deviceName = "MobilCam_M6";
            }
            if (AppConfig.deviceName.contains("Z320") ||
                    AppConfig.deviceName.contains("LS01") ||
                    AppConfig.deviceName.contains("Y100") ||
                    AppConfig.deviceName.contains("Z380")) {
                // For these four models, the first recognition in this activity starts
                // getDeviceInfo behind a wait dialog; later resumes skip it.
                if (firstDeviceCheck) {
                    com.kongzue.dialog.v3.WaitDialog.show(this, getResources().getString(R.string.main_connecting));
                    getDeviceInfo();
                    firstDeviceCheck = false;
                }
            }
            mCalveRelWiFi.setText(AppConfig.deviceName);
            unConnection.setVisibility(View.GONE);
            onConnection.setVisibility(View.VISIBLE);
            AppConfig.networkOnline = true;
            // With a305Enabled set, an SSID containing cameraModelA305 turns
            // AppConfig.enableLogging off.
            if (CalveRelApplication.a305Enabled) {
                if (ssid.replace(" ", "").contains(CalveRelApplication.cameraModelA305)) {
                    AppConfig.enableLogging = false;
                }
            }
        } else {
            unConnection.setVisibility(View.VISIBLE);
            onConnection.setVisibility(View.GONE);
            AppConfig.networkOnline = false;
        }
    }

    /**
     * 检测TF卡是否插入
     */
    private void checkTfCard() {
        camApi.getCmdInfo(1, 3024, new CamObserver<CamCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {
                // A failure only dismisses the tip dialog, so the flow stops without showing the
                // Wi-Fi prompt.
                cameraError = true;
                com.kongzue.dialog.v3.TipDialog.dismiss();
            }

            @Override
            protected void onSuccess(CamCmdBean cmd) {
                // Values 0 and 1 set loggedIn to whether the value is 1. Values 3024, 3025 and
                // 3029 set loggedIn to true, show their TF-card message and still continue. Any
                // other value shows the no-card message and stops before the live screen.
                if (cmd.getValue() == 1 || cmd.getValue() == 0) {
                    AppConfig.loggedIn = cmd.getValue() == 1;
                    loadCamStatus();
                } else if (cmd.getValue() == 3024) {
                    AppConfig.loggedIn = true;
                    ToastHelper.showLongRes(R.string.live_tf_error);
                    loadCamStatus();
                } else if (cmd.getValue() == 3025) {
                    AppConfig.loggedIn = true;
                    ToastHelper.showLongRes(R.string.live_tf_format);
                    loadCamStatus();
                } else if (cmd.getValue() == 3029) {
                    AppConfig.loggedIn = true;
                    ToastHelper.showLongRes(R.string.live_tf_full);
                    loadCamStatus();
                } else {
                    com.kongzue.dialog.v3.TipDialog.dismiss();
                    ToastHelper.showLongRes(R.string.live_no_tf);
                }
            }
        });
    }

    /**
     * 打开wifi选择页面
     */
    private void openWifiSettings() {
        // Opens the system Wi-Fi picker through its intent action string.
        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
    }

    /**
     * 更新wifi信息
     */
    private void updateWifiInfo(int signal) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // While recordingEnabled is set, this call only sends the list request in sendNoopCommand
        // and clears the flag, so that one refresh skips reading Wi-Fi state.
        if (AppConfig.recordingEnabled) {
            sendNoopCommand();
            AppConfig.recordingEnabled = false;
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Huawei and Honor devices take their own branch; the source of the SSID there depends
            // on the Android version.
            if ((Build.BRAND).equals("HUAWEI") || (Build.BRAND).equals("HONOR")) {

                networkId = wifiInfo.getNetworkId();
                AppConfig.cameraModel = Formatter.formatIpAddress(wifiInfo.getIpAddress());

                String ipAddress = AppConfig.cameraModel;
                AppConfig.gatewayHost = ipAddress.substring(0, ipAddress.lastIndexOf('.')) + ".1";

                String ipName = wifiInfo.getSSID();

                // From Android 10 on, the SSID comes straight from WifiInfo and goes to
                // handleSsid.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    WifiNetworkSuggestion suggestion =
                            new WifiNetworkSuggestion.Builder()
                                    .setSsid(ipName)
                                    .setWpa2Passphrase("12345678")
                                    .build();

                    List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
                    suggestionsList.add(suggestion);
                    handleSsid(ipName);

                } else {
                    // Before Android 10, the SSID is taken from the saved configuration whose
                    // networkId matches the current one. If no configuration matches or the list
                    // is null, handleSsid is not called and the cards stay as they were.
                    int netId = wifiInfo.getNetworkId();
                    List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
                    if (wifiConfigurationList != null) {
                        for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
                            if (wifiConfiguration.networkId == netId) {
                                String ssid = wifiConfiguration.SSID;
                                handleSsid(ssid);
                                break;
                            }
                        }
                    }
                }

            } else {
                // Other brands read the IP, SSID and network id directly from WifiInfo.
                int ipAddress = wifiInfo.getIpAddress();
                String ip = Formatter.formatIpAddress(ipAddress);
                AppConfig.gatewayHost = ip.substring(0, ip.lastIndexOf('.')) + ".1";
                AppConfig.cameraModel = ip;

                String name = wifiInfo.getSSID();
                networkId = wifiInfo.getNetworkId();
                if ("0.0.0.0".equals(ipAddress)) {
                    if (signal == 1)
                        showWifiDialog();
                } else {
                    handleSsid(name);
                }
            }
        }
    }

    private void sendNoopCommand() {
        // Sends a list request with arguments 1 and 3018 and ignores both outcomes.
        camApi.getCamListInfo(1, 3018, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(CamListCmdBean camListCmdBean) {

            }
        });
    }

    private String trimSsid(String input) {
        // Joins the first two pieces with their separator and strips the quotes, so a quoted
        // "Cam-AB12-5G" becomes Cam-AB12. A hyphen is tried before an underscore.
        if (input.contains("-")) {
            String[] parts = input.split("-");
            if (parts.length > 1) {
                return (parts[0] + "-" + parts[1]).replace("\"", "").trim();
            } else {
                return input.substring(1, input.indexOf("-")).trim();
            }
        } else if (input.contains("_")) {
            String[] parts = input.split("_");
            if (parts.length > 1) {
                return (parts[0] + "_" + parts[1]).replace("\"", "").trim();
            } else {
                return input.substring(1, input.indexOf("_")).trim();
            }
        }
        return input;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads Wi-Fi on every return, for example after the user picks a network in the system
        // picker. Signal 2 keeps the non-Huawei branch from opening the prompt.
        updateWifiInfo(2);
        // Any prompt left open from before is dismissed, since the state has just been re-read.
        if (connectDialog != null) {
            if (connectDialog.isShowing()) {
                connectDialog.dismiss();
            }
        }
        // Requests the camera settings and ignores the result.
        camApi.getCamGetInfo(1, 3014, new CamObserver<NovaCamGetBean>() {

            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(NovaCamGetBean camGetInfoBean) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the prompt when the screen leaves view.
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
    }

    @OnClick({R.id.cv_domestic_wifi, R.id.cv_domestic_device_pic, R.id.cv_domestic_local_album, R.id.cv_domestic_about})
    public void onViewClicked(View view) {
        // The Wi-Fi card and the device picture both start a connect attempt; the about page is
        // opened with NovaAbout set to false.
        switch (view.getId()) {
            case R.id.cv_domestic_wifi:
            case R.id.cv_domestic_device_pic:
                startConnect();
                break;
            case R.id.cv_domestic_local_album:
                startNewActivity(LocalVideoActivity.class);
                break;
            case R.id.cv_domestic_about:
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", false);
                startNewActivityWithBundle(PersonalAboutActivity.class, bundle);
                break;
        }
    }
}
