/*
 * Shows and edits a camera's settings over its Wi-Fi link. initView fills each row's label by
 * using the static AppConfig.CameraSettings values as positions in string arrays, hides rows by
 * Wi-Fi name or password prefix, and starts a background looper. List-type rows open
 * HiSettinglistActivity with a request code, and onActivityResult writes the returned text back to
 * the matching label. Switches and the time, format and reset rows send commands through one
 * CamRequester, and reset goes out on the looper thread, which onDestroyView stops.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import cn.com.jalnenor.azdome.constant.AppConfig.CameraSettings;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.jalnenor.azdome.utils.CameraSocketSender;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class HiSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;
    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;
    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;
    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;
    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;
    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;
    @BindView(R.id.hi_about)
    RelativeLayout hi_about;
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;

    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_calverel_set)
    SwitchCompat hi_calverel_set;
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.mLdc)
    RelativeLayout mLdc;
    @BindView(R.id.mOsd)
    RelativeLayout mOsd;
    /**
     * One requester is shared by every command this fragment sends, including the MEDIAMODE query
     * started in initView.
     */
    private CamRequester settingsApi = new CamRequester();
    //线程
    private Handler threadHandler;

    /**
     * Shows an OK/cancel dialog with msg as the body; only the OK button is wired, and it passes
     * item to onConfirmDialog so that method knows which action was confirmed.
     */
    private void showConfirmDialog(final String msg, final String item) {
        MessageDialog.show(((AppCompatActivity) mActivity),
                getResources().getString(R.string.album_note), msg,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((bd, v) -> onConfirmDialog(item, bd, v));
    }

    /**
     * Shows the loading dialog first, then acts on item: hi_reset_set and hi_format_set are the
     * only keys handled, and any other key does nothing further. The method returns false to the
     * dialog's listener in every case.
     */
    private boolean onConfirmDialog(String item, BaseDialog bd, View v) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (item) {
            case "hi_reset_set":
                // 恢复出厂设置
                threadHandler.post(() -> CameraSocketSender.sendNoReply("/reset.cgi?", "192.168.0.1"));
                // The reset request is posted to the background looper while returnToMain is
                // queued on the UI thread right away, so leaving the screen does not wait for the
                // send to finish or for any reply.
                mActivity.runOnUiThread(this::returnToMain);
                break;
            case "hi_format_set":
                // formatCard shows the loading dialog again and dismisses it when its request
                // completes.
                formatCard();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs after a factory reset is confirmed: it dismisses the loading dialog, stops
     * WiFiMonitorService, opens DomesticMainActivity and finishes the host activity, in that
     * order.
     */
    private void returnToMain() {
        LoadingDialog.dismiss();
        // 停止 Wifi 后台连接服务
        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        startNewActivity(DomesticMainActivity.class);
        mActivity.finish();
    }

    /**
     * Sends the request through getCamConfig; success is reported from completion alone, without
     * reading the reply, and either outcome dismisses the loading dialog.
     */
    private void formatCard() {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        settingsApi.getCamConfig(new CamObserver<String>() {
            @Override
            protected void onSuccess(String res) {
                LoadingDialog.dismiss();
                ToastHelper.showShortRes(R.string.dash_setting_toast);
            }

            @Override
            protected void onFailure(Throwable err) {
                LoadingDialog.dismiss();
                CalveRelLog.logDebug("nq", String.valueOf(err));
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends one setting/value pair through setNetworkName. The toast reports success only when the
     * reply text contains Success; any other reply, such as an empty body, shows the error toast,
     * and the reply is logged in both cases.
     */
    private void sendSetting(String setting, String value) {
        settingsApi.setNetworkName(setting, value, new CamObserver<String>() {
            @Override
            protected void onSuccess(String res) {
                if (res.contains("Success")) {
                    ToastHelper.showShortRes(R.string.dash_setting_toast);
                } else {
                    ToastHelper.showShortRes(R.string.dash_setting_error);
                }
                CalveRelLog.logDebug("nq", res);
            }

            @Override
            protected void onFailure(Throwable err) {
                CalveRelLog.logDebug("nq", String.valueOf(err));
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Handles the reply the same way as sendSetting, but passes a main command, an action and a
     * value through setNetworkPassword; the LDC and OSD switches use it with NORM_REC.
     */
    private void sendNormRecSetting(String mainCmd, String action, String value) {
        settingsApi.setNetworkPassword(mainCmd, action, value, new CamObserver<String>() {
            @Override
            protected void onSuccess(String res) {
                if (res.contains("Success")) {
                    ToastHelper.showShortRes(R.string.dash_setting_toast);
                } else {
                    ToastHelper.showShortRes(R.string.dash_setting_error);
                }
                CalveRelLog.logDebug("nq", res);
            }

            @Override
            protected void onFailure(Throwable err) {
                CalveRelLog.logDebug("nq", String.valueOf(err));
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Opens the list picker for item; code comes back in onActivityResult and decides which label
     * receives the chosen text.
     */
    private void openSettingList(String item, int code) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", item);
        startActivityForResult(intent, code);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Opens HiSSIDActivity with item under the same extra key as openSettingList; it is started
     * without a request code, so no result returns here.
     */
    private void openSsidSetting(String i) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", i);
        startNewActivityWithIntent(HiSSIDActivity.class, intent);
    }

    /**
     * Gives dark status bar icons on the toolbar colour, with the content fitted below the system
     * bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        //处理线程
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        // start must come before getLooper, which returns null for a thread that is not running.
        cgiThread.start();
        threadHandler = new Handler(cgiThread.getLooper());

        // The instance is not kept; it is created only for whatever its constructor does.
        new PrefsHelper(getActivity(), true);
        //监听
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);
        // Session Settings
        hi_ldc_set.setChecked(AppConfig.CameraSettings.audioEnabled);
        // The listeners are attached before these setChecked calls, but onCheckedChanged ignores
        // changes not made by a press, so restoring the stored state sends no commands.
        hi_osd_set.setChecked(AppConfig.CameraSettings.loopRecording);
        hi_record_set.setChecked(AppConfig.CameraSettings.gSensorEnabled);
        hi_calverel_set.setChecked(AppConfig.CameraSettings.parkingMode);
        // Only GS63S cameras get a resolution label here: a password starting with GS63S-ZX
        // selects the ZX list, otherwise a Wi-Fi name starting with GS63S selects the S list, and
        // other cameras keep the layout's text.
        if (AppConfig.wifiPassword.startsWith("GS63S-ZX")) {
            hi_resolution_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(AppConfig.CameraSettings.width)
            );
        } else if (AppConfig.wifiName.startsWith("GS63S")) {
            hi_resolution_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s)).get(AppConfig.CameraSettings.width)
            );
        }

        // ROVE cameras read the sensitivity, duration and reduction labels from their own arrays,
        // and the sensitivity label is hidden though still filled; all other cameras use the
        // shared arrays. Each stored CameraSettings value is the position in its array, so
        // contrast 1, for example, shows the second duration entry.
        if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);
            hi_sens_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l)).get(AppConfig.CameraSettings.frameRate)
            );
            hi_duration_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove)).get(AppConfig.CameraSettings.contrast)
            );
            hi_reduction_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove)).get(AppConfig.CameraSettings.brightness)
            );
        } else {
            hi_sens_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConfig.CameraSettings.frameRate)
            );
            hi_duration_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_en)).get(AppConfig.CameraSettings.contrast)
            );
            hi_reduction_get.setText(
                    Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConfig.CameraSettings.brightness)
            );
        }
        // The sleep label uses height as its position and the video label uses bitrate, again as
        // array positions.
        hi_sleep_get.setText(
                Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppConfig.CameraSettings.height)
        );
        // The SSID and password come from the static wifiInfo of HiSettingPresenter, so it must be
        // set before this view is built.
        hi_ssid_get.setText(HiSettingPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(HiSettingPresenter.wifiInfo.getWifiPassword());
        hi_video_get.setText(
                Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppConfig.CameraSettings.bitrate)
        );
        // The monitor label reuses the sensitivity array, indexed by the exposure value.
        hi_monitor_get.setText(
                Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConfig.CameraSettings.exposure)
        );

        // The time row is always hidden, though its click case in onViewClicked remains.
        hi_time_set.setVisibility(View.GONE);

        // KAPKAM and UNIDEN passwords hide the LDC row before the chain below runs.
        if (AppConfig.wifiPassword.startsWith("GS63S-KAPKAM") || AppConfig.wifiPassword.startsWith("GS63S-UNIDEN")) {
            mLdc.setVisibility(View.GONE);
        }
        // The chain is checked in order, so a Wi-Fi name starting with KPT hides LDC and OSD even
        // when the password also starts with GS63S-ZX. A GS63S-ZX password hides only the monitor
        // row, and any other GS63S name hides the monitor and reduction rows.
        if (AppConfig.wifiName.startsWith("KPT")) {
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);

        } else if (AppConfig.wifiPassword.startsWith("GS63S-ZX")) {
            hi_monitor_set.setVisibility(View.GONE);
        } else if (AppConfig.wifiName.startsWith("GS63S")) {
            hi_monitor_set.setVisibility(View.GONE);
            hi_reduction_set.setVisibility(View.GONE);
        }

        // Queries NORM_REC MEDIAMODE and sets the global forceRefresh flag when the parsed
        // capability is exactly 1080P30. A missing key compares as not equal, and a failed query
        // is ignored, leaving the flag untouched.
        settingsApi.setDateTime("NORM_REC", "MEDIAMODE", new CamObserver<String>() {
            @Override
            protected void onSuccess(String res) {
                Map<String, String> map = new TreeMap<>();
                CameraResponseParser.parseVars(res, map);
                if ("1080P30".equals(map.get("capability"))) {
                    AppConfig.forceRefresh = true;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // quitSafely still runs messages that are already due, such as a reset send posted just
        // before leaving, then stops the looper; delayed messages are dropped.
        if (threadHandler != null) {
            threadHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is a cancelled picker; any other code must bring an Intent carrying the
        // chosen text under value.
        if (resultCode != 0) {
            String value = data.getStringExtra("value");
            // Request codes match those passed from onViewClicked; for example, the duration row
            // opens with 30 and its returned text lands in hi_duration_get.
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
                    hi_duration_get.setText(value); //时间
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only presses by the user reach the camera; setChecked calls from code also fire this
        // listener and are dropped here.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            // Each case first stores the new state in its static CameraSettings field and then
            // sends, so the stored value changes even when the camera reports an error.
            case R.id.hi_ldc_set:
                if (isChecked) {
                    CameraSettings.audioEnabled = true;
                    // LDC takes ON or OFF, while OSD takes 1 or 0.
                    sendNormRecSetting("NORM_REC","LDC", "ON");
                } else {
                    CameraSettings.audioEnabled = false;
                    sendNormRecSetting("NORM_REC","LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    CameraSettings.loopRecording = true;
                    sendNormRecSetting("NORM_REC", "OSD", "1");
                } else {
                    CameraSettings.loopRecording = false;
                    sendNormRecSetting("NORM_REC","OSD", "0");
                }
                break;
            case R.id.hi_record_set:
                // The record switch sends AUDIO and the calverel switch sends BOOTSOUND, each
                // stored in the field paired with it in initView.
                if (isChecked) {
                    CameraSettings.gSensorEnabled = true;
                    sendSetting("AUDIO","1");
                } else {
                    CameraSettings.gSensorEnabled = false;
                    sendSetting("AUDIO","0");
                }
                break;
            case R.id.hi_calverel_set:
                if (isChecked) {
                    CameraSettings.parkingMode = true;
                    sendSetting("BOOTSOUND","1");
                } else {
                    CameraSettings.parkingMode = false;
                    sendSetting("BOOTSOUND","0");
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.hi_resolution_set, R.id.hi_sens_set, R.id.hi_duration_set,
            R.id.hi_sleep_set, R.id.hi_video_set, R.id.hi_monitor_set,
            R.id.hi_reduction_set, R.id.hi_time_set, R.id.hi_sd_set,
            R.id.hi_format_set, R.id.hi_reset_set, R.id.hi_ssid_set,
            R.id.hi_password_set, R.id.hi_about})
    public void onViewClicked(View view) {
        // List rows open the picker with request codes 24 to 30, the SSID and password rows open
        // HiSSIDActivity without a result, and the remaining rows act directly.
        switch (view.getId()) {
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_ssid_set:
                openSsidSetting("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSsidSetting("passwordactivity");
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            // Sends the phone's current timestamp and time zone name through setCountry; this row
            // is hidden in initView.
            case R.id.hi_time_set:
                //时间和时区
                settingsApi.setCountry(MediaFormatUtils.currentTimestamp(),
                        MediaFormatUtils.getTimeZoneName(), new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String res) {
                                CalveRelLog.logDebug("nq", res);
                                ToastHelper.showShortRes(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void onFailure(Throwable err) {
                                CalveRelLog.logDebug("nq", String.valueOf(err));
                                ToastHelper.showLongRes(R.string.dash_setting_error);
                            }
                        });
                break;
            case R.id.hi_sd_set:
                // A null protocolVersion means nothing is done. Version 1 opens the storage screen
                // titled with the TF card storage string; 2, 3 and 4 show a TF card note, 0 shows
                // the no-card toast, and any other value is ignored.
                if (AppConfig.protocolVersion == null) break;
                switch (AppConfig.protocolVersion) {
                    case "1":
                        Intent intent2 = new Intent(getActivity(), NewHiSGActivity.class);
                        intent2.putExtra("NEW_HI_SG",
                                getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent2);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;
                    case "0":
                        ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.hi_format_set:
                // Versions 1 to 4 ask for confirmation before formatting, 0 reports that no card
                // is present, and null or any other value does nothing.
                if (AppConfig.protocolVersion == null) break;
                switch (AppConfig.protocolVersion) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                    case "0":
                        ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.hi_reset_set:
                // Reset always asks first; on OK, onConfirmDialog sends the reset and returns to
                // the main screen.
                showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_about:
                // The NovaAbout flag is passed to PersonalAboutActivity in a Bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", true);
                startNewActivityWithBundle(PersonalAboutActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
