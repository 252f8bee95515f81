/*
 * Shows and edits a camera's settings from one fragment. initView fills the switches and text rows
 * from cached AppConfig.CameraSettings values and HiSettingPresenter.wifiInfo. Each switch toggle
 * writes its new state back into AppConfig and sends it through the shared CamRequester. List rows
 * open HiSettinglistActivity for a result, and onActivityResult copies the returned "value" text
 * into the row matching request codes 24–30. Reset and the format row first go through a
 * confirmation dialog; reset posts a socket command on a private HandlerThread that lives from
 * initView until onDestroyView.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.hi.settings.HiSettingPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.azdome.utils.CameraSocketSender;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.dialog.LoadingDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

/**
 * Registered as the single OnCheckedChangeListener for all four switches; onCheckedChanged tells
 * them apart by view id.
 */
public abstract class BaseHiSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * One requester instance carries every CGI call made here: the switch toggles, the time row
     * and the format-row request.
     */
    private CamRequester cgiService = new CamRequester();

    /**
     * This handler runs on the HandlerThread started in initView, not on the main thread. The
     * reset request in onConfirmClicked goes through it.
     */
    private Handler threadHandler;
    /**
     * Created in initView and read only by openSsidSettings, so the SSID and password rows depend
     * on initView having run first.
     */
    private PrefsHelper cameraHelper;
    /**
     * The bound view fields are package-private because BaseHiSettingsFragment_ViewBinding, in the
     * same package, assigns and clears them directly; they are null before binding and after
     * unbind.
     */
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_calverel_set)
    SwitchCompat hi_calverel_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_ldc)
    RelativeLayout mLdc;
    @BindView(R.id.hi_osd_e)
    RelativeLayout mOsd;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Status bar text is light while AppConfig.wifiConnected is true and dark otherwise; the
        // bar colour and window fitting are the same in both cases.
        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Every value shown below comes from state that is already cached, so the rows are filled
        // without waiting for any request.
        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) mActivity, R.string.main_loading);

        // The thread gets its own looper so that the socket send for reset does not run on the
        // main thread; onDestroyView quits this looper.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();

        this.threadHandler = new Handler(thread.getLooper());
        cameraHelper = new PrefsHelper(mActivity, true);

        // Listeners are attached before the setChecked calls below. A switch whose stored value
        // differs from its current state therefore fires onCheckedChanged here and resends that
        // setting, while a switch already in the stored state fires nothing.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);


        // Each switch mirrors a CameraSettings field of another name: ldc uses audioEnabled, osd
        // uses loopRecording, record uses gSensorEnabled, calverel uses parkingMode.
        // onCheckedChanged writes back to the same fields.
        hi_ldc_set.setChecked(AppConfig.CameraSettings.audioEnabled);
        hi_osd_set.setChecked(AppConfig.CameraSettings.loopRecording);
        hi_record_set.setChecked(AppConfig.CameraSettings.gSensorEnabled);
        hi_calverel_set.setChecked(AppConfig.CameraSettings.parkingMode);


        // wifiInfo is dereferenced without a check, so it must be set before this view is created.
        hi_ssid_get.setText(HiSettingPresenter.wifiInfo.getWifissid());
        hi_ssid_get.setText(HiSettingPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(HiSettingPresenter.wifiInfo.getWifiPassword());


        // Each row label is found by using a stored integer as an index into a string array:
        // bitrate to cam_settings_format, exposure to a sensitivity list, brightness to reduction,
        // contrast to duration, width to resolution, height to sleep, and frameRate to
        // hi_sensitivity_list. For example, a bitrate of 2 shows the third entry of
        // cam_settings_format.
        try {
            // Arrays.asList(...).get reads the backing array directly, so an index past either
            // end, including a negative one, throws ArrayIndexOutOfBoundsException.
            hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppConfig.CameraSettings.bitrate));
            // When AppConfig.wifiPassword contains "M06P-ZX", the monitor row reads from
            // hi_sensitivity_list_m06p instead of hi_sensitivity_list; a null password takes the
            // default list.
            if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.contains("M06P-ZX")) {
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p)).get(AppConfig.CameraSettings.exposure));
            } else {
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConfig.CameraSettings.exposure));
            }

            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConfig.CameraSettings.brightness));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list)).get(AppConfig.CameraSettings.contrast));
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list)).get(AppConfig.CameraSettings.width));
            hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppConfig.CameraSettings.height));
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConfig.CameraSettings.frameRate));
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.d("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }
        hi_time_set.setVisibility(View.GONE);
        // The dismiss is scheduled on the main looper after a fixed 2000 ms, independent of
        // whether the rows above were filled.
        new Handler(Looper.getMainLooper()).postDelayed(TipDialog::dismiss, 2000);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // threadHandler is null only if initView never ran. quitSafely still delivers messages
        // that are already due, so a reset command posted just before the view is destroyed is
        // still sent.
        if (threadHandler != null) {
            threadHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_CANCELED is 0, so any other result code counts as a chosen value. The
        // label text comes from the "value" extra, not from AppConfig.
        if (resultCode != 0) {
            String value = data.getStringExtra("value");
            // Request codes match those passed to openSettingList. For example, tapping
            // hi_sens_set starts the list with "sensitivity" and code 25, and the returned value
            // lands in hi_sens_get; unknown codes are ignored.
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(value);
                    break;
                case 25:
                    hi_sens_get.setText(value);
                    break;
                case 26:
                    hi_video_get.setText(value);
                    break;
                case 27:
                    hi_sleep_get.setText(value);
                    break;
                case 28:
                    hi_monitor_get.setText(value);
                    break;
                case 29:
                    hi_reduction_get.setText(value);
                    break;
                case 30:
                    hi_duration_get.setText(value);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle first updates the shared AppConfig field and then sends the request. A
        // failed request shows an error toast but leaves both the field and the switch at the new
        // value.
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConfig.CameraSettings.audioEnabled = true;
                    // LDC goes through the three-value sendOptionSetting with group NORM_REC and
                    // ON/OFF text. OSD uses 1/0 in the same group, while the record and calverel
                    // switches use the two-value sendSwitchSetting.
                    sendOptionSetting("NORM_REC", "LDC", "ON");
                } else {
                    AppConfig.CameraSettings.audioEnabled = false;
                    sendOptionSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                // M06P-ZX models use a different OSD option name
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.contains("M06P-ZX")) {
                    if (isChecked) {
                        AppConfig.CameraSettings.loopRecording = true;
                        sendOptionSetting("NORM_REC", "TimeOSD", "1");
                    } else {
                        AppConfig.CameraSettings.loopRecording = false;
                        sendOptionSetting("NORM_REC", "TimeOSD", "0");
                    }

                } else {
                    if (isChecked) {
                        AppConfig.CameraSettings.loopRecording = true;
                        sendOptionSetting("NORM_REC", "OSD", "1");

                    } else {
                        AppConfig.CameraSettings.loopRecording = false;
                        sendOptionSetting("NORM_REC", "OSD", "0");
                    }
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    AppConfig.CameraSettings.gSensorEnabled = true;
                    sendSwitchSetting("AUDIO", "1");
                } else {
                    AppConfig.CameraSettings.gSensorEnabled = false;
                    sendSwitchSetting("AUDIO", "0");
                }
                break;
            case R.id.hi_calverel_set:
                if (isChecked) {
                    AppConfig.CameraSettings.parkingMode = true;
                    sendSwitchSetting("BOOTSOUND", "1");
                } else {
                    AppConfig.CameraSettings.parkingMode = false;
                    sendSwitchSetting("BOOTSOUND", "0");
                }
                break;
        }
    }

    @OnClick({R.id.hi_time_set, R.id.hi_monitor_set, R.id.hi_reduction_set, R.id.hi_resolution_set, R.id.hi_ssid_set, R.id.hi_about, R.id.hi_reset_set, R.id
            .hi_format_set, R.id.hi_video_set, R.id.hi_password_set, R.id.hi_sleep_set, R.id.hi_sens_set, R.id.hi_duration_set, R.id.hi_sd_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_time_set:
                // Sends the phone's current timestamp and time zone name through setCountry; a
                // toast reports success or failure.
                cgiService.setCountry(MediaFormatUtils.currentTimestamp(), MediaFormatUtils.getTimeZoneName(), new CamObserver<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        CalveRelLog.logError("nq", String.valueOf(e));
                        ToastHelper.showShortRes(R.string.dash_setting_error);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        CalveRelLog.logError("nq", s);
                        ToastHelper.showShortRes(R.string.dash_setting_toast);
                    }
                });
                break;
            case R.id.hi_resolution_set:
                // Each list row opens HiSettinglistActivity with a key naming the list and a
                // request code from 24 to 30, which onActivityResult maps back to that row's
                // label.
                openSettingList("resolution", 24);
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_ssid_set:
                // The SSID and password rows share one screen choice and are told apart only by
                // the key put in the intent.
                openSsidSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSsidSettings("passwordactivity");
                break;
            case R.id.hi_sd_set:
                // protocolVersion is a string, and null or any value outside "0"–"4" does nothing.
                // Only "1" opens the storage screen, passing its title text in NEW_HI_SG; "0" and
                // "2"–"4" show a toast.
                if (AppConfig.protocolVersion == null) break;
                switch (AppConfig.protocolVersion) {
                    case "0":
                        ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
            case R.id.hi_format_set:
                // Here "0" shows the no-card toast and "1"–"4" ask for confirmation; null or any
                // other value does nothing.
                if (AppConfig.protocolVersion == null) break;
                switch (AppConfig.protocolVersion) {
                    case "0":
                        ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                }
                break;
            case R.id.hi_reset_set:
                // Reset has no protocol check and always asks for confirmation.
                showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_about:
                startNewActivity(HiPersonalAboutActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The type string is carried into the OK callback and has to equal one of the case labels in
     * onConfirmClicked to trigger an action.
     */
    private void showConfirmDialog(String message, String type) {
        MessageDialog
                .show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        message,
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((dialog, v) -> onConfirmClicked(type, dialog, v));
    }

    private boolean onConfirmClicked(String type, BaseDialog dialog, View v) {
        // The loading dialog is shown before dispatch; resetDevice or either formatStorage
        // callback dismisses it.
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (type) {
            case "hi_reset_set":
                // The reset command is queued on the background looper. runOnUiThread runs
                // resetDevice at once, because this callback is already on the main thread, so the
                // UI side does not wait for the send to finish.
                threadHandler.post(() -> CameraSocketSender.sendNoReply("/reset.cgi?", "192.168.0.1"));
                mActivity.runOnUiThread(() -> resetDevice());
                break;
            case "hi_format_set":
                formatStorage();
                break;
            default:
                break;
        }
        return false;
    }

    private void resetDevice() {
        // Stops WiFiMonitorService, opens DomesticMainActivity and finishes the host activity.
        // Finishing also destroys this fragment's view, which quits the background looper through
        // onDestroyView.
        LoadingDialog.dismiss();
        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        startNewActivity(DomesticMainActivity.class);
        mActivity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    private void formatStorage() {
        // A confirmed format-row request goes through getCamConfig. Both callbacks dismiss the
        // loading dialog opened in onConfirmClicked and show a success or an error toast.
        cgiService.getCamConfig(new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                CalveRelLog.logError("nq", String.valueOf(e));
                ToastHelper.showShortRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String s) {
                LoadingDialog.dismiss();
                CalveRelLog.logError("nq", String.valueOf(s));
                ToastHelper.showShortRes(R.string.dash_setting_toast);
            }
        });
    }

    private void sendSwitchSetting(String str_1, String str_2) {
        // Two-value settings go through setNetworkName. Success is only logged, while failure is
        // logged and shows the error toast.
        cgiService.setNetworkName(str_1, str_2, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                CalveRelLog.logError("nq", String.valueOf(e));
                ToastHelper.showShortRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String s) {
                CalveRelLog.logError("nq", s);
            }
        });
    }

    private void sendOptionSetting(String str_1, String str_2, String str_3) {
        // Three-value settings (group, option, value) go through setNetworkPassword, with the same
        // callback pattern as sendSwitchSetting.
        cgiService.setNetworkPassword(str_1, str_2, str_3, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                CalveRelLog.logError("nq", String.valueOf(e));
                ToastHelper.showShortRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String s) {
                CalveRelLog.logError("nq", s);
            }
        });
    }

    private void openSettingList(String name, int code) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        // Calling startActivityForResult on the fragment routes the result back to this fragment's
        // onActivityResult with the same code.
        startActivityForResult(intent, code);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    private void openSsidSettings(String activity){
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", activity);
        // "Domestic" values 1 and 2 select the domestic variant of the SSID screen
        int taiwan = cameraHelper.getInt("Domestic",0);
        // A missing key reads as 0, and any value other than 1 or 2 falls through to default, so
        // HiSSIDActivity is the fallback screen.
        switch (taiwan) {
            case 0:
            default:
                startNewActivityWithIntent(HiSSIDActivity.class, intent);
                break;
            case 1:
            case 2:
                startNewActivityWithIntent(DomesticHiSSIDActivity.class, intent);
                break;
        }
    }
}
