/*
 * Reads a Wi-Fi dashcam's current configuration over HTTP and copies it into static fields of
 * AppConfig.CameraSettings, AppConfig and CalveRelApplication, and passes command results to the
 * view. bindHiViewModel sends eleven parameter requests in three concat chains, and each chain's
 * results go to one apply method that picks the field by a running counter. It also makes separate
 * CamRequester calls for model info, split time and the setting lists. initHiCamera creates the
 * PrefsHelper before subscribing to the command-status fetch that applyCommandStatus writes into.
 * The onCam* overrides route CamRepository results to the view's progress and album calls and keep
 * each Disposable in subscriptions.
 */
package app.hi.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import app.cam.api.CamApi;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.camera.CamPresenter;
import app.camera.CamRepository;
import app.nova.api.NovaCamClient;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.model.bean.hi.HiWifiInfo;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.dashview.R;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HiSettingPresenter extends CamPresenter {
    /**
     * Shared by every instance and filled from the first result of bindHiViewModel's first chain;
     * readers see whatever it held before until that result arrives.
     */
    public static HiWifiInfo wifiInfo = new HiWifiInfo();
    //按返回顺序计数, 用于区分concat中的各个结果
    private int recResultCount = 0;
    /**
     * Position counter for the second chain in applyRecordSettings; like recResultCount and
     * encodeResultCount, it is only ever incremented in this class.
     */
    private int modeResultCount = 0;
    private int encodeResultCount = 0;
    /**
     * Created in initHiCamera and written by applyCommandStatus, so it is null until initHiCamera
     * has run.
     */
    private PrefsHelper settingsUpdater;
    /**
     * Sends the callback-based requests in bindHiViewModel and initHiCamera, which run alongside
     * the Observable chains.
     */
    private CamRequester settingsLoader = new CamRequester();
    private String tag = "IjkVideoMainPresenter";
    public static String softVersion;

    /**
     * Parses a response into key/value pairs and returns the entry under "value", or null when
     * that key is absent; callers invoke it several times per response, so the response is parsed
     * again each time.
     */
    private String parseValue(String settings) {
        Map<String, String> wifiData = new TreeMap<>();
        CameraResponseParser.parseVars(settings, wifiData);
        return wifiData.get("value");
    }

    /**
     * Handles second-chain items in arrival order: the 1st (LDC) maps "ON"/"OFF" to audioEnabled,
     * the 2nd (OSD) maps "1"/"0" to loopRecording, and the 3rd (AUDIO) maps "1"/"0" to the view
     * model's current value and to gSensorEnabled; other strings leave the field unchanged.
     */
    private void applyRecordSettings(HiViewModel model, String settings) {
        modeResultCount++;
        if (modeResultCount == 1) {
            if (parseValue(settings) != null) {
                switch (parseValue(settings)) {
                    case "ON":
                        AppConfig.CameraSettings.audioEnabled = true;
                        break;
                    case "OFF":
                        AppConfig.CameraSettings.audioEnabled = false;
                        break;
                }
            }
        } else if (modeResultCount == 2) {
            if (parseValue(settings) != null) {
                // Skipped when the stored model string contains "M06P-ZX", because getModelName's
                // callback then sets loopRecording from TimeOSD. The check reads
                // AppConfig.wifiPassword when this result arrives, so the outcome depends on
                // whether getModelName has answered by then.
                if (AppConfig.wifiPassword != null && !AppConfig.wifiPassword.contains("M06P-ZX")) {
                    switch (parseValue(settings)) {
                        case "1":
                            AppConfig.CameraSettings.loopRecording = true;
                            break;
                        case "0":
                            AppConfig.CameraSettings.loopRecording = false;
                            break;
                    }
                }
            }
        } else if (modeResultCount == 3) {
            if (parseValue(settings) != null) {
                // Any non-null value other than "1" posts false, while gSensorEnabled below
                // changes only for "1" or "0"; for example, "2" posts false and keeps
                // gSensorEnabled as it was.
                model.getCurrent().setValue(parseValue(settings).equals("1"));
                switch (parseValue(settings)) {
                    case "1":
                        AppConfig.CameraSettings.gSensorEnabled = true;
                        break;
                    case "0":
                        AppConfig.CameraSettings.gSensorEnabled = false;
                        break;
                }
            }
        }

    }

    private void onRecordError(Throwable error) {
        CalveRelLog.logError(tag, error.toString());
    }

    /**
     * Handles first-chain items in arrival order. concat subscribes to each request only after the
     * previous one completes, so the counter identifies the request only if each request emits
     * exactly one string; an error ends the chain.
     */
    private void applyWifiSettings(String settings) {
        recResultCount++;
        if (recResultCount == 1) {
            Map<String, String> wifiData = new TreeMap<>();
            CameraResponseParser.parseVars(settings, wifiData);
            // The three fields come straight from the parsed map and become null for any missing
            // key.
            if (settings != null) {
                wifiInfo.setWifissid(wifiData.get("wifissid"));
                wifiInfo.setWifiPassword(wifiData.get("wifikey"));
                wifiInfo.setWifichannel(wifiData.get("wifichannel"));
            }
        } else if (recResultCount == 2) {
            // Second item (MEDIAMODE): the value's index in the resolution array becomes width,
            // and its index in the duration array becomes height; a value found in neither array
            // leaves both fields unchanged.
            if (parseValue(settings) != null) {
                List<String> temp_arr = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                for (int i = 0; temp_arr.size() > i; i++) {
                    if (temp_arr.get(i).equals(parseValue(settings))) {
                        AppConfig.CameraSettings.width = i;
                        break;
                    }
                }
            }
            if (parseValue(settings) != null) {
                List<String> duration_values = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                for (int i = 0; duration_values.size() > i; i++) {
                    if (duration_values.get(i).equals(parseValue(settings))) {
                        AppConfig.CameraSettings.height = i;
                        break;
                    }
                }
            }
        } else if (recResultCount == 3) {
            // Third item (SCREEN_DORMANT) overwrites height with its index in the duration array;
            // for example, a value at index 2 sets height to 2.
            if (parseValue(settings) != null) {
                List<String> duration_values = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                for (int i = 0; duration_values.size() > i; i++) {
                    if (duration_values.get(i).equals(parseValue(settings))) {
                        AppConfig.CameraSettings.height = i;
                        break;
                    }
                }
            }
        } else if (recResultCount == 4) {
            // Fourth item (GSR_SENSITIVITY); the loop has no break, so if the value appears more
            // than once the last matching index ends up in frameRate.
            if (parseValue(settings) != null) {
                List<String> temp_arr = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                for (int i = 0; temp_arr.size() > i; i++) {
                    if (temp_arr.get(i).equals(parseValue(settings))) {
                        AppConfig.CameraSettings.frameRate = i;
                    }
                }
            }
        }

    }

    private void onWifiError(Throwable error) {
        CalveRelLog.logError(tag, error.toString());
    }

    /**
     * Handles third-chain items in arrival order: ENC_PAYLOAD_TYPE, BOOTSOUND, GSR_PARKING, then
     * LAPSE_INTERVAL.
     */
    private void applyEncodeSettings(String settings) {
        encodeResultCount++;
        if (encodeResultCount == 1) {
            if (parseValue(settings) != null) {
                // Maps the codec name to an index stored in bitrate: "H264" gives 0 and "H265"
                // gives 1, and any other name leaves it unchanged.
                switch (parseValue(settings)) {
                    case "H264":
                        AppConfig.CameraSettings.bitrate = 0;
                        break;
                    case "H265":
                        AppConfig.CameraSettings.bitrate = 1;
                        break;
                }
            }
        } else if (encodeResultCount == 2) {
            if (parseValue(settings) != null) {
                switch (parseValue(settings)) {
                    case "0":
                        AppConfig.CameraSettings.parkingMode = false;
                        break;
                    case "1":
                        AppConfig.CameraSettings.parkingMode = true;
                        break;
                }
            }
        } else if (encodeResultCount == 3) {
            if (parseValue(settings) != null) {

                int sensitivity_list = R.array.hi_sensitivity_list_en;
                // Which array is searched depends on the model string that getModelName's callback
                // stored, read at the moment this result arrives; without a break, the last
                // matching index wins.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.contains("M06P-ZX")) {
                    sensitivity_list = R.array.hi_sensitivity_list_m06p;
                }
                List<String> sensitivity_values = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(sensitivity_list));
                for (int i = 0; sensitivity_values.size() > i; i++) {
                    if (sensitivity_values.get(i).equals(parseValue(settings))) {
                        AppConfig.CameraSettings.exposure = i;
                    }
                }

            }
        } else if (encodeResultCount == 4) {

            if (parseValue(settings) != null) {
                // The value's index in the reduction array becomes brightness; because of the
                // break, the first match wins.
                List<String> temp_arr = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_reduction_list_s));
                for (int i = 0; temp_arr.size() > i; i++) {
                    if (temp_arr.get(i).equals(parseValue(settings))) {
                        AppConfig.CameraSettings.brightness = i;
                        break;
                    }
                }
            }
        }

    }

    /**
     * Walks the command and status lists in parallel, so status needs at least as many entries as
     * cmd. Every pair is stored through settingsUpdater.putString2, keyed by the command string,
     * and the status text for "2001" and "2016" is also shown as a toast.
     */
    private void applyCommandStatus(NovaCamGetBean statusResult) {
        List<String> cmd = statusResult.getCmd();
        List<String> valueList = statusResult.getStatus();
        for (int i = 0; i < cmd.size(); i++) {
            if (cmd.get(i).equals("2001")) {
                CalveRelLog.logDebug("ltnq", "2001: " + valueList.get(i));
                view.showToast(valueList.get(i));
            }

            if (cmd.get(i).equals("2016")) {
                CalveRelLog.logDebug("ltnq", "2016: " + valueList.get(i));
                view.showToast(valueList.get(i));
            }
            settingsUpdater.putString2(cmd.get(i), valueList.get(i));
        }

    }

    private void onEncodeError(Throwable error) {
        CalveRelLog.logError(tag, error.toString());
    }

    /**
     * Only hides the progress indicator; the error itself is not logged.
     */
    private void onCommandError(Throwable error) {
        view.hideProgress();
    }

    @NonNull
    public static HiSettingPresenter newInstance() {
        return new HiSettingPresenter();
    }

    @Override
    public void onViewAttached() {

    }

    /**
     * Logs the error value and hides progress; this is the failure handler for onCamState, and
     * onResolutionError and onDurationError do the same for onCamList and onCamListPage.
     */
    private void onModeError(Object value) {
        Logger.d(String.valueOf(value));
        view.hideProgress();
    }

    private void onResolutionError(Object value) {
        Logger.d(String.valueOf(value));
        view.hideProgress();
    }

    private void onDurationError(Object value) {
        Logger.d(String.valueOf(value));
        view.hideProgress();
    }

    /**
     * Success handler for onCamState; the emitted value is ignored.
     */
    private void onPlaybackModeSet(Object value) {
        view.openAlbum();
    }

    /**
     * Success handler for onCamInfo; it shows the progress indicator rather than hiding it.
     */
    private void onSuccess(Object value) {
        view.showProgress();
    }

    private void onModeSet(Object value) {
        view.hideProgress();
    }

    /**
     * Hides progress on success, or logs and hides it through onResolutionError on failure.
     */
    @Override
    public void onCamList(int paramValue, int interval, int currentValue) {
        @SuppressLint("CheckResult")
        Disposable resultsDisposable = ((CamRepository) model).fetchCamList(paramValue, interval, currentValue)
                .subscribe(this::onModeSet, this::onResolutionError);
        subscriptions.add(resultsDisposable);

    }

    @Override
    public void onCamInfo(int paramValue, int interval) {

        // Uses fetchCamListPage rather than fetchCamList; errors are only logged and do not change
        // the progress indicator.
        @SuppressLint("CheckResult")
        Disposable resultsDisposable = ((CamRepository) model).fetchCamListPage(paramValue, interval)
                .subscribe(this::onSuccess, (error) -> {
                    CalveRelLog.logDebug("ltnq", String.valueOf(error));
                });
        subscriptions.add(resultsDisposable);

    }

    @Override
    public void onCamListPage(int paramValue, int interval, int currentValue) {

        // The success value is ignored; only a failure reaches the view, which then hides
        // progress.
        @SuppressLint("CheckResult")
        Disposable resultsDisposable = ((CamRepository) model).fetchCamList(paramValue, interval, currentValue)
                .subscribe((value) -> {
                }, this::onDurationError);
        subscriptions.add(resultsDisposable);
    }

    @Override
    public void onCamState(int paramValue, int interval, int currentValue) {

        // Opens the album on success; on failure, logs the error and hides progress.
        @SuppressLint("CheckResult")
        Disposable resultsDisposable = ((CamRepository) model).fetchCamList(paramValue, interval, currentValue)
                .subscribe(this::onPlaybackModeSet, this::onModeError);
        subscriptions.add(resultsDisposable);

    }

    @Override
    public CamRepository createModel() {
        // Supplies the repository that the onCam* methods and initHiCamera cast to CamRepository.
        return NovaCamClient.create();
    }


    @SuppressLint("CheckResult")
    @Override
    public void bindHiViewModel(HiViewModel model) {
        // Responses arrive as raw strings, which the apply methods parse afterwards with
        // CameraResponseParser.
        CamApi service = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class);
        Observable<String> wifiResult = service.getWifi();
        Observable<String> recordResult = service.getCamParam("NORM_REC", "MEDIAMODE");
        Observable<String> sensorResult = service.getCommParam("SCREEN_DORMANT");
        Observable<String> gsensitivityResult = service.getCommParam("GSR_SENSITIVITY");
        Observable<String> rotateResult = service.getCamParam("NORM_REC", "LDC");
        Observable<String> osdResult = service.getCamParam("NORM_REC", "OSD");
        Observable<String> suoyinResult = service.getCommParam("AUDIO");
        Observable<String> codeResult = service.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> voiceResult = service.getCommParam("BOOTSOUND");
        Observable<String> parkingResult = service.getCommParam("GSR_PARKING");
        Observable<String> endResult = service.getCommParam("LAPSE_INTERVAL");

        // The three chains run independently of each other, but within a chain the requests run
        // one after another; this ordering is what lets each apply method identify results by
        // count.
        Observable<String> firstResult = Observable.concat(wifiResult, recordResult, sensorResult, gsensitivityResult);
        Observable<String> secondResult = Observable.concat(rotateResult, osdResult, suoyinResult);
        Observable<String> thirdResult = Observable.concat(codeResult, voiceResult, parkingResult, endResult);

        // Reads model info separately from the chains: firmware from softversion, wifiName from
        // model, and wifiPassword from netctrlmodel, falling back to model when netctrlmodel is
        // absent. That stored string drives the M06P-ZX branches here and in applyRecordSettings
        // and applyEncodeSettings.
        settingsLoader.getModelName(new CamObserver<String>() {

            @Override
            protected void onSuccess(String settings) {
                Map<String, String> wifiData = new TreeMap<>();
                CameraResponseParser.parseVars(settings, wifiData);
                AppConfig.CameraSettings.firmware = wifiData.get("softversion");
                AppConfig.wifiName = wifiData.get("model");
                if (wifiData.get("netctrlmodel") == null) {
                    AppConfig.wifiPassword = wifiData.get("model");
                } else {
                    AppConfig.wifiPassword = wifiData.get("netctrlmodel");
                }
                CalveRelLog.logDebug("ltnq 版本model", AppConfig.wifiName);
                CalveRelLog.logDebug("ltnq 版本model WIFI名称", AppConfig.deviceName);
                CalveRelLog.logDebug("ltnq 版本netctrlmodel", AppConfig.wifiPassword);
                // For this model only, loopRecording comes from the NORM_REC TimeOSD parameter:
                // "1" gives true and any other value gives false.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.contains("M06P-ZX")) {
                    settingsLoader.loginWithCredentials("NORM_REC", "TimeOSD", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String settings) {

                            AppConfig.CameraSettings.loopRecording = parseValue(settings).equals("1");

                        }

                        @Override
                        protected void onFailure(Throwable error) {
                        }
                    });
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
        firstResult.compose(RxSchedulers.ioToMain()).subscribe(this::applyWifiSettings, this::onWifiError);
        // The lambda passes the view model through so the third result of this chain can post to
        // it.
        secondResult.compose(RxSchedulers.ioToMain()).subscribe(s -> this.applyRecordSettings(model, s), this::onRecordError);
        thirdResult.compose(RxSchedulers.ioToMain()).subscribe(this::applyEncodeSettings, this::onEncodeError);

        // The index of REC_SPLIT_TIME's value in the duration array is stored in contrast, and
        // without a break the last match wins; a failure shows an error toast instead.
        settingsLoader.setSettingValue("REC_SPLIT_TIME", new CamObserver<String>() {
            @Override
            protected void onSuccess(String settings) {
                if (parseValue(settings) != null) {
                    List<String> duration_values = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; duration_values.size() > i; i++) {
                        if (duration_values.get(i).equals(parseValue(settings))) {
                            AppConfig.CameraSettings.contrast = i;
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }
        });


        // Stores the main topic list in CalveRelApplication; a null response leaves the previous
        // value in place.
        settingsLoader.getHiSettingList(new CamObserver<HiSettingListBean>() {
            @Override
            protected void onSuccess(HiSettingListBean value) {
                if (value != null) {
                    CalveRelApplication.hiMainTopics = value.getMainTopic();
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                CalveRelLog.logError("ltnq", String.valueOf(error));
            }
        });

        // Stores the current values in CalveRelApplication; a null response leaves the previous
        // value in place.
        settingsLoader.getHiSetting(new CamObserver<HiGetSettingBean>() {
            @Override
            protected void onSuccess(HiGetSettingBean value) {
                if (value != null) {
                    CalveRelApplication.hiCurrentValues = value.getCurrentValues();
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                CalveRelLog.logError("ltnq", String.valueOf(error));
            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void initHiCamera(Context context) {

        // Created before the command-status subscription so that applyCommandStatus has a
        // PrefsHelper to write into.
        settingsUpdater = new PrefsHelper(context, true);

        // Results go to applyCommandStatus; a failure only hides progress.
        Disposable isUpdateDisposable = ((CamRepository) model).fetchCamInfo(1, 3014)
                .subscribe(this::applyCommandStatus, this::onCommandError);
        subscriptions.add(isUpdateDisposable);

        // Reads the firmware version into CameraSettings.firmware, and on failure retries with
        // getVersion58 using the same arguments. Either result can overwrite the firmware value
        // set from softversion in bindHiViewModel, depending on which answer arrives last.
        settingsLoader.getVersion(1, 3012, new CamObserver<CamVersionBean>() {

            @Override
            protected void onSuccess(CamVersionBean settings) {
                AppConfig.CameraSettings.firmware = settings.getString();
            }

            @Override
            protected void onFailure(Throwable error) {
                settingsLoader.getVersion58(1, 3012, new CamObserver<CamVersion58Bean>() {

                            @Override
                            protected void onSuccess(CamVersion58Bean settings) {
                                AppConfig.CameraSettings.firmware = settings.getString();
                            }

                            @Override
                            protected void onFailure(Throwable error) {
                            }
                        }

                );
            }
        });

    }
}
