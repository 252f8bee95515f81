/*
 * Screen that connects the phone to a dashcam over Wi-Fi and opens the matching live-video
 * activity. A tap on the status text resets the failure flags and starts three probes:
 * registration, the RTSP link query and the RTSP preview check. Each probe chains its own
 * follow-up commands through CamRequester observers. Any chain that reaches its final success
 * dismisses the shared loading dialog, writes settings into AppConfig and starts HiVideoActivity,
 * NovaVideoActivity or MstarVideoActivity. Failures set per-path flags, and checkAllFailed reacts
 * only when all three are set. The status label also follows RxBus events and
 * AppConfig.networkOnline.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.jalnenor.azdome.utils.NetworkUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

import java.net.SocketTimeoutException;
import java.util.Arrays;

public class CamFragment extends BaseCompatFragment {

    /**
     * Serves both as the status label and as the button that starts a connection attempt in
     * onViewClicked.
     */
    @BindView(R.id.isonline)
    TextView isOnline;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cam_link)
    TextView cam_link;

    // Failure flags of the connection attempts
    private boolean linkFailed = false;
    private boolean registerFailed = false;
    private boolean previewFailed = false;
    // Whether the connection error may still be shown
    private boolean canShowError = true;
    // Camera command client
    private CamRequester commandClient = new CamRequester();

    /**
     * Built in initData through initDialog. Callbacks rely on it being set before any probe is
     * started.
     */
    private ActionSheetDialog loadingDialog;

    public static CamFragment newInstance(){
        Bundle args = new Bundle();
        CamFragment camFragment = new CamFragment();
        camFragment.setArguments(args);
        return camFragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam_;
    }

    @Override
    public void initData() {
        super.initData();
        // Pairs with the unregister in onDestroy; while registered, rxBusEvent updates the status
        // label.
        RxBus.getInstance().register(this);
        // Must run here, before any tap, because every probe callback uses loadingDialog without a
        // null check.
        initDialog();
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
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The label is chosen from the shared online flag when the view is created; later changes
        // arrive through rxBusEvent.
        if (AppConfig.networkOnline) {
            isOnline.setText(getResources().getString(R.string.main_connecting));
        } else {
            isOnline.setText(getResources().getString(R.string.main_connect));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Wi-Fi address is re-read on every start, so AppConfig holds the current address
        // after returning from another screen such as the Wi-Fi picker.
        updateIpAddress();
    }

    @OnClick({R.id.cam_link, R.id.isonline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cam_link:
                startNewActivity(CameraLinkActivity.class);
                break;
            case R.id.isonline:
                // Reopens the one-shot error gate and clears all three flags, so a new attempt is
                // judged only on its own results.
                canShowError = true;
                linkFailed = registerFailed = previewFailed = false;
                if (AppConfig.cameraModel.equals("0.0.0.0")) {
                    updateIpAddress();
                }
                // Without Wi-Fi, nothing is sent and the system Wi-Fi picker opens instead.
                if (NetworkUtils.isWifiConnected(mContext)) {
                    loadingDialog.showMessage(getResources().getString(R.string.main_sweep_connecting));
                    // The three probes are started together and each ends in its own player
                    // activity or failure flag. The error appears only after all three flags are
                    // set.
                    registerCamera();
                    fetchRtspLink();
                    checkRtspPreview();
                } else {
                    startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                }

                break;
        }
    }

    @Subscribe(code = 10006)
    public void rxBusEvent(String index) {

        switch (index) {
            case "0":
                isOnline.setText(getResources().getString(R.string.main_connect));
            break;
            case "1":
                isOnline.setText(getResources().getString(R.string.main_connecting));
                break;
        }
    }

    /**
     * Resets the shared status lists, then sends a register request carrying the phone's address.
     * A reply containing Success chains getStatus and then setSsid, and the success of setSsid
     * opens HiVideoActivity. The other replies end with a message and do not set registerFailed.
     */
    private void registerCamera() {
        initStatusLists();
        commandClient.setRecordMode("register", AppConfig.cameraModel, new CamObserver<String>() {

            @Override
            protected void onFailure(Throwable throwable) {
                Log.e(TAG, String.valueOf(throwable));
                registerFailed = true;
                checkAllFailed();
            }

            @Override
            protected void onSuccess(String responseString) {
                loadingDialog.showMessage(getResources().getString(R.string.main_connecting));
                if (responseString.contains("Success")) {
                    commandClient.getStatus(new CamObserver<String>() {

                        @Override
                        protected void onSuccess(String s) {
                            // Whatever parseField returns for camchnl is appended unchanged to the
                            // live stream base URL.
                            AppConfig.StreamUrls.secondaryStreamUrl = AppConfig.StreamUrls.liveStreamUrl + CalveRelDeviceUtils.parseField(s, "camchnl");
                            commandClient.setSsid("NORM_REC", new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String s) {
                                    dismissDialog();
                                    isOnline.setText(getResources().getString(R.string.main_connecting));
                                    // Clears this path's flag and the MessageService suppression,
                                    // and writes retryCount 1. The Nova path writes 2 and the
                                    // Mstar path writes 3.
                                    registerFailed = false;
                                    MessageService.errorSuppressed = false;
                                    AppConfig.retryCount = 1;
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);
                                    startNewActivityWithIntent(HiVideoActivity.class, intent);
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    dismissDialog();
                                    // A timeout gets its own message; every other failure reuses
                                    // the registered-camera message.
                                    if (throwable instanceof SocketTimeoutException) {
                                        ToastHelper.showLong(getResources().getString(R.string.dash_hi_setting_response));
                                    } else {
                                        ToastHelper.showLong(getResources().getString(R.string.dash_cam_registered));
                                    }
                                }
                            });
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            // A failed status query counts as a failed registration, so it can
                            // complete the all-failed check.
                            registerFailed = true;
                            checkAllFailed();
                        }
                    });

                } else if (responseString.contains("6666")) { // camera in USB mode
                    dismissDialog();
                    ToastHelper.showLongRes(R.string.main_usb_mode_now);
                } else if (responseString.contains("7777")) { // camera occupied
                    dismissDialog();
                    ToastHelper.showLongRes(R.string.main_occupied);
                } else {
                    // This fallback leaves registerFailed clear, so in this attempt the
                    // registration path can no longer complete the all-failed check.
                    dismissDialog();
                    ToastHelper.showLong(getResources().getString(R.string.dash_cam_registered));
                }

            }
        });

    }

    /**
     * Asks the camera for its RTSP preview setting. A reply containing OK leads to selecting the
     * front preview source, and the success of that step opens MstarVideoActivity with a fixed
     * stream URL and retryCount 3.
     */
    private void checkRtspPreview() {
        isOnline.setText(getResources().getString(R.string.main_connecting));
        commandClient.sendCommand("get", "Camera.Preview.RTSP.av", new CamObserver<String>() {

            @Override
            protected void onFailure(Throwable throwable) {
                previewFailed = true;
                checkAllFailed();
            }

            @Override
            protected void onSuccess(String responseString) {
                loadingDialog.showMessage(getResources().getString(R.string.main_connecting));
                if (responseString.contains("OK")) {
                    commandClient.setConfig("setcamid", "Camera.Preview.Source.1.Camid", "front", new CamObserver<String>() {
                        @Override
                        protected void onFailure(Throwable throwable) {
                            previewFailed = true;
                            checkAllFailed();
                        }

                        @Override
                        protected void onSuccess(String responseString) {
                            dismissDialog();
                            previewFailed = false;
                            AppConfig.retryCount = 3;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url","rtsp://192.72.1.1/liveRTSP/v1");
                            startNewActivityWithIntent(MstarVideoActivity.class,intent);
                        }

                    });

                } else {
                    // A reply without OK is treated the same as a failed request.
                    previewFailed = true;
                    checkAllFailed();
                }

            }
        });

    }

    private void updateIpAddress() {
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        String ip = Formatter.formatIpAddress(ipAddress);

        // formatIpAddress always returns a dotted quad, so lastIndexOf finds the dot before the
        // last octet.
        String hostAddress = ip.substring(0, ip.lastIndexOf('.'));
        hostAddress += ".1";

        AppConfig.gatewayHost = hostAddress;
        AppConfig.cameraModel = ip;

        Logger.d(hostAddress);
        Logger.d(ip);
    }

    private void initDialog() {
        ActionSheetDialog.DialogBuilder dialogBuilder = new ActionSheetDialog.DialogBuilder(mActivity);
        dialogBuilder.setStyle(2);
        dialogBuilder.setCancelable(true);
        // The dialog is cancelable, so the user can close it while probes are still running;
        // callbacks that later call showMessage reuse the same instance.
        loadingDialog = dialogBuilder.build();
        loadingDialog.setDialogListener(new CamDialogListener(this));
    }

    private void dismissDialog() {
        // The isShowing check lets the many callbacks that end a path call this in any order and
        // any number of times.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The error shows only when all three probes have failed. A flag stays set until a success on
     * that path or a new tap clears it.
     */
    private void checkAllFailed() {
        if (linkFailed && registerFailed && previewFailed && canShowError) {
            dismissDialog();
            ToastHelper.showLong(getResources().getString(R.string.dash_connect_error));
            startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            // canShowError is always true inside this block, so the flip sets it false. Within one
            // tap, the error message and the Wi-Fi picker therefore appear at most once, even if
            // more failure callbacks arrive.
            canShowError = !canShowError;
        }
    }

    /**
     * Fills both status lists with default entries
     */
    private void initStatusLists() {
        // Runs on every registration attempt and overwrites the shared lists with twelve
        // placeholder entries each. Arrays.asList returns fixed-size lists, so later code can
        // replace entries but not add or remove them.
        String[] recentFileArray = new String[]{"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] downloadQueueArray = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        AppConfig.recentFiles = Arrays.asList(recentFileArray);
        AppConfig.downloadQueue = Arrays.asList(downloadQueueArray);
    }

    /**
     * Starts the Nova chain: the RTSP link query, then queryCamMode, then fetchCamList, which
     * opens NovaVideoActivity. On success it stops MessageService, sets autoConnect and stores the
     * returned live-view link in AppConfig.rtspScheme for the player.
     */
    private void fetchRtspLink() {
        commandClient.getRtspUrl(1, 2019, new CamObserver<CamRtspBean>() {
            @Override
            protected void onFailure(Throwable throwable) {
                linkFailed = true; // Enable error popup
                // Only this failure resets the label to the unconnected text.
                isOnline.setText(R.string.main_connect);
                checkAllFailed();
            }

            @Override
            protected void onSuccess(CamRtspBean obb) {
                loadingDialog.showMessage(getResources().getString(R.string.main_connecting));
                AppConfig.autoConnect = true;
                mContext.stopService(new Intent(getContext(), MessageService.class));
                AppConfig.rtspScheme = obb.getMovieLiveViewLink();

                queryCamMode();
            }
        });
    }

    private void fetchCamList() {
        commandClient.getRecordList(1, 3001, 1,new CamObserver<CamListCmdBean>(){

            @Override
            protected void onSuccess(CamListCmdBean obb) {
                // The Nova path marks itself with retryCount 2 before opening its player.
                AppConfig.retryCount = 2;
                dismissDialog();
                linkFailed = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);// Live video RTSP stream
                startNewActivityWithIntent(NovaVideoActivity.class, intent);

            }

            @Override
            protected void onFailure(Throwable throwable) {
                // This sets the flag and closes the dialog without calling checkAllFailed, so this
                // failure never triggers the error message by itself.
                linkFailed = true; // Enable error popup
                dismissDialog();


            }

        });
    }

    /**
     * Only reply values 0 and 1 continue to the file list, with 1 setting loggedIn. Any other
     * value closes the dialog and shows the live_no_tf message.
     */
    private void queryCamMode() {
        commandClient.getCmdInfo(1,3024,new CamObserver<CamCmdBean>() {

            @Override
            protected void onSuccess(CamCmdBean camCmdBean) {
                if (camCmdBean.getValue()==1||camCmdBean.getValue()==0){
                    AppConfig.loggedIn = camCmdBean.getValue() == 1;
                    isOnline.setText(R.string.main_connecting);
                    fetchCamList();
                }else {
                    dismissDialog();
                    ToastHelper.showLongRes(R.string.live_no_tf);
                }

            }

            @Override
            protected void onFailure(Throwable throwable) {
                // As in fetchCamList, the flag is set here but checkAllFailed is not called.
                linkFailed = true; // Enable error popup
                dismissDialog();
            }
        });
    }

}
