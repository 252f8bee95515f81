/*
 * Shows a list of choices for one dashcam setting, picked by the "arg_key_hi_setting" intent
 * extra, and pushes the tapped choice to the camera. initData picks the title, the option strings,
 * the preselected row and a per-setting result code. The preselected row is read from a field of
 * AppConfig.CameraSettings, and the Wi-Fi name or password prefix can change the list. initView
 * puts the rows in a RecyclerView whose tap handler, onItemSelected, turns the row position into a
 * device value string and sends it through CamRequester. A successful reply writes the position
 * back to the same CameraSettings field, and the back key or back button returns the text at
 * selectedIndex to the caller.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.adapter.ResolutionAdapter;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One screen instance serves every setting; settingKey decides which branch of initData and
 * onItemSelected runs.
 */
public class HiSettinglistActivity extends BaseCompatActivity {


    /**
     * Bound by HiSettinglistActivity_ViewBinding, not assigned in this class.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * One ResolutionBean per option string; initData fills it and initView hands this same list
     * instance to the adapter.
     */
    private ArrayList<ResolutionBean> resolutionItems = new ArrayList<>();
    /**
     * Starts as the stored CameraSettings index for the setting, then becomes the last tapped row.
     * It can point past the end of options, so each reader checks it against options.size() first.
     */
    private int selectedIndex = 0;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * The strings shown as rows and returned on back; applyResolutionIndex also sends them to the
     * camera unchanged. It stays null when settingKey matches no case.
     */
    private List<String> options;

    /**
     * Tells the caller which setting the returned value belongs to: 24 resolution, 25 sensitivity,
     * 26 encoding format, 27 sleep, 28 parking, 29 time lapse, 30 loop duration. The "picture" key
     * and unknown keys leave it at 0.
     */
    private int resultCode = 0;

    private String settingKey;

    /**
     * Every request from this screen goes through this one instance.
     */
    private CamRequester camClient = new CamRequester();

    /**
     * 回传选中的值并关闭当前Activity
     *
     * @param selectedValue 当前选中的对应值(即点击了哪个)
     */
    private void finishWithValue(String selectedValue, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("value", selectedValue);//封装返回处理结果
        // setResult has to come before finish, or the caller never receives the value.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Sends the loop-duration value under REC_SPLIT_TIME. On success it stores the row in
     * CameraSettings.contrast, which initData reads as the preselected row for "durationactivity".
     * Example: on a non-ROVE device, tapping row 2 sends "3MIN" and stores 2.
     */
    private void applyLoopDuration(final String value, final int position) {
        camClient.setNetworkName("REC_SPLIT_TIME", value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

            }

            @Override
            protected void onSuccess(String value) {
                // Success is judged only by the reply text containing "Success". Any other reply,
                // including an empty one, shows the error toast and leaves the stored row
                // unchanged.
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.CameraSettings.contrast = position;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }

    /**
     * Sends the parking-mode value under GSR_PARKING and, on success, stores the row in
     * CameraSettings.exposure, which the "monitoractivity" screen preselects.
     */
    private void applyParkingMode(final String value, final int position) {
        camClient.setNetworkName("GSR_PARKING", value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

            }

            @Override
            protected void onSuccess(String value) {
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.CameraSettings.exposure = position;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }

    /**
     * Sends the option's own display text as the MEDIAMODE value, so the list in use must already
     * hold strings the camera accepts. position must be a valid index into options, because the
     * lookup happens before any request is made.
     */
    private void applyResolutionIndex(final int position) {
        final String value = options.get(position);
        camClient.setNetworkPassword("NORM_REC", "MEDIAMODE", value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

            }

            @Override
            protected void onSuccess(String value) {
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.CameraSettings.width = position;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

                }
            }
        });
    }

    /**
     * Keeps no row index on success. onItemSelected has already written CameraSettings.bitrate
     * before this call, so the stored format changes even when the camera rejects it.
     */
    private void applyEncodingFormat(final String value) {
        camClient.setNetworkPassword("NORM_REC", "ENC_PAYLOAD_TYPE", value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

            }

            @Override
            protected void onSuccess(String value) {
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));

                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

                }
            }
        });
    }

    /**
     * Same request as applyResolutionIndex, but with a value fixed by the caller instead of the
     * row text; success stores the row in CameraSettings.width.
     */
    private void applyResolution(final String value, final int position) {
        camClient.setNetworkPassword("NORM_REC", "MEDIAMODE", value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

            }

            @Override
            protected void onSuccess(String value) {
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.CameraSettings.width = position;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

                }
            }
        });
    }

    /**
     * Sends the sleep value under SCREEN_DORMANT and, on success, stores the row in
     * CameraSettings.height, which the "sleepactivity" screen preselects.
     */
    private void applySleepTime(final String value, final int position) {
        camClient.setNetworkName("SCREEN_DORMANT", value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));

            }

            @Override
            protected void onSuccess(String value) {
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.CameraSettings.height = position;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }

    /**
     * The key comes from the caller; every call in onItemSelected passes LAPSE_INTERVAL. Success
     * stores the row in CameraSettings.brightness, which the "reductionactivity" screen
     * preselects.
     */
    private void applyLapseInterval(String key, final String value, final int position) {
        camClient.setNetworkName(key, value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void onSuccess(String value) {
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.CameraSettings.brightness = position;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }

    /**
     * Sends the sensitivity value under GSR_SENSITIVITY and, on success, stores the row in
     * CameraSettings.frameRate, which the "sensitivity" screen preselects.
     */
    private void applySensitivity(final String value, final int position) {
        camClient.setNetworkName("GSR_SENSITIVITY", value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void onSuccess(String value) {
                if (value.contains("Success")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.CameraSettings.frameRate = position;
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }


    /**
     * Returns the text at selectedIndex like the back key does, but without the sensitivity list
     * swap in onKeyDown. Example: a stored index of 5 with four options closes the screen with no
     * result.
     */
    private void onBackClicked(View view) {
        if (selectedIndex < options.size()) {
            finishWithValue(options.get(selectedIndex), resultCode);
        } else {
            finish();
        }
    }


    /**
     * The row is recorded before any request, so going back returns the tapped text even if the
     * camera then refuses it. Positions with no matching case, and keys with no branch such as
     * "picture", send nothing.
     */
    private void onItemSelected(List examples, View v, int position) {
        selectedIndex = position;
        switch (settingKey) {

            // Rows 0 to 3 map to HIGH, MIDDLE, LOW, OFF, so the parking list must be in that
            // order.
            case "monitoractivity"://停车监控
                switch (position) {
                    case 0:
                        applyParkingMode("HIGH", position);
                        break;
                    case 1:
                        applyParkingMode("MIDDLE", position);

                        break;
                    case 2:
                        applyParkingMode("LOW", position);
                        break;
                    case 3:
                        applyParkingMode("OFF", position);
                        break;
                    default:
                        break;
                }
                break;
            case "videoactivtiy"://图像格式
                switch (position) {
                    case 0:
                        // The index is stored here, before the request, unlike the other settings,
                        // which store it only on a successful reply.
                        AppConfig.CameraSettings.bitrate = position;
                        applyEncodingFormat("H264");
                        break;
                    case 1:
                        AppConfig.CameraSettings.bitrate = position;
                        applyEncodingFormat("H265");
                        break;
                    default:
                        break;
                }
                break;
            case "resolution":// 分辨率
                // Three paths. Devices whose Wi-Fi name has the KPT prefix send "2160P30" for row
                // 0 and the row text otherwise. The GS63T-ZX password prefix maps rows 0 to 4 to
                // fixed mode strings. All other devices send the row text as is.
                if (AppConfig.wifiName.startsWith("KPT")) {
                    if (position == 0) {
                        applyResolution("2160P30", position);
                    } else {
                        applyResolutionIndex(position);
                    }
                } else if (AppConfig.wifiPassword.startsWith("GS63T-ZX")) {
                    // Example: row 3 sends "1080P30" and, on success, stores 3 in
                    // CameraSettings.width; rows 5 and up send nothing.
                    switch (position) {
                        case 0:
                            applyResolution("2160P30", position);
                            break;
                        case 1:
                            applyResolution("1440P30", position);
                            break;
                        case 2:
                            applyResolution("1296P30", position);
                            break;
                        case 3:
                            applyResolution("1080P30", position);
                            break;
                        case 4:
                            applyResolution("720P30", position);
                            break;
                        default:
                            break;
                    }
                } else {
                    applyResolutionIndex(position);
                }


                break;
            case "sleepactivity"://自动休眠
                switch (position) {//0，关闭休眠；1，1分钟；2，3分钟；3，5分钟
                    case 0:
                        applySleepTime("OFF", position);
                        break;
                    case 1:
                        applySleepTime("1MIN", position);
                        break;
                    case 2:
                        applySleepTime("3MIN", position);
                        break;
                    case 3:
                        applySleepTime("5MIN", position);
                        break;
                    default:
                        break;
                }
                break;
            case "durationactivity"://循环录影时长 rove
                // This uses the same password-prefix test as initData, so the row numbers line up
                // with the list shown there. The ROVE list has seven durations and the other list
                // four, and row 2 means "2MIN" on one and "3MIN" on the other.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            applyLoopDuration("OFF", position);
                            break;
                        case 1:
                            applyLoopDuration("1MIN", position);
                            break;
                        case 2:
                            applyLoopDuration("2MIN", position);
                            break;
                        case 3:
                            applyLoopDuration("3MIN", position);
                            break;
                        case 4:
                            applyLoopDuration("5MIN", position);
                            break;
                        case 5:
                            applyLoopDuration("10MIN", position);
                            break;
                        case 6:
                            applyLoopDuration("20MIN", position);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            applyLoopDuration("OFF", position);
                            break;
                        case 1:
                            applyLoopDuration("1MIN", position);
                            break;
                        case 2:
                            applyLoopDuration("3MIN", position);
                            break;
                        case 3:
                            applyLoopDuration("5MIN", position);
                            break;

                        default:
                            break;
                    }
                }
                break;
            case "reductionactivity"://延时录影 rove
                // The ROVE branch has no default case, so rows above 3 simply match nothing and
                // send no request.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            applyLapseInterval("LAPSE_INTERVAL", "OFF", position);
                            break;
                        case 1:
                            applyLapseInterval("LAPSE_INTERVAL", "1fps", position);
                            break;
                        case 2:
                            applyLapseInterval("LAPSE_INTERVAL", "2fps", position);
                            break;
                        case 3:
                            applyLapseInterval("LAPSE_INTERVAL", "4fps", position);
                            break;
                    }
                } else {
                    switch (position) {//0，关闭；1，1/2S；2，1/5S；3，1S
                        case 0:
                            applyLapseInterval("LAPSE_INTERVAL", "OFF", position);
                            break;
                        case 1:
                            applyLapseInterval("LAPSE_INTERVAL", "1/2S", position);
                            break;
                        case 2:
                            applyLapseInterval("LAPSE_INTERVAL", "1/5S", position);
                            break;
                        case 3:
                            applyLapseInterval("LAPSE_INTERVAL", "1S", position);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case "sensitivity"://g感应
                // The ROVE branch maps ten rows to percentage strings. The other branch maps four
                // rows to HIGH, MIDDLE, LOW, OFF, the same order as the parking list.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
                    //0~9
                    switch (position) {
                        case 0:
                            applySensitivity("OFF", position);
                            break;
                        case 1:
                            applySensitivity("10% Low Impact", position);
                            break;
                        case 2:
                            applySensitivity("20%", position);
                            break;
                        case 3:
                            applySensitivity("30%", position);
                            break;
                        case 4:
                            applySensitivity("40%", position);
                            break;
                        case 5:
                            applySensitivity("50% Med Impact", position);
                            break;
                        case 6:
                            applySensitivity("60%", position);
                            break;
                        case 7:
                            applySensitivity("70%", position);
                            break;
                        case 8:
                            applySensitivity("80%", position);
                            break;
                        case 9:
                            applySensitivity("90% High Impact", position);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            applySensitivity("HIGH", position);
                            break;
                        case 1:
                            applySensitivity("MIDDLE", position);
                            break;
                        case 2:
                            applySensitivity("LOW", position);
                            break;
                        case 3:
                            applySensitivity("OFF", position);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The back key never reaches super.onKeyDown; returning false after finishing means the result
     * set here is the one delivered. All other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the ROVE sensitivity screen, the returned text comes from
            // hi_sensitivity_list_rove_l at the same index instead of the list shown. If the list
            // used has no entry at selectedIndex, the screen closes without a result. This check
            // uses contains on the Wi-Fi name, not the password prefix.
            if (resultCode == 25 && AppConfig.wifiName.contains("GS63E-ROVE")) {
                String[] hiResolutionListT = getResources().getStringArray(R.array.hi_sensitivity_list_rove_l);
                options = Arrays.asList(hiResolutionListT);
            }
            if (selectedIndex < options.size()) {
                finishWithValue(options.get(selectedIndex), resultCode);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switching on a null string throws, so the caller must supply the "arg_key_hi_setting" extra.
     * Each case sets the title, the option list, the preselected row from its CameraSettings field
     * and a resultCode; the shared loop at the end then builds the row beans.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingKey) {

            case "monitoractivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                selectedIndex = AppConfig.CameraSettings.exposure;
                // Both lists share CameraSettings.exposure as the preselected row, so a row stored
                // under one list is applied to the other if the device changes.
                if (AppConfig.wifiPassword.startsWith("M06P-ZX")) {
                    String[] reductionList = getResources().getStringArray(R.array.hi_sensitivity_list_m06p);
                    options = Arrays.asList(reductionList);
                } else {
                    String[] hiResolutionList = getResources().getStringArray(R.array.hi_sensitivity_list);
                    options = Arrays.asList(hiResolutionList);
                }
                resultCode = 28;
                break;
            // Leaves selectedIndex and resultCode at 0, and onItemSelected has no branch for this
            // key, so tapping a row here sends nothing.
            case "picture":
                hi_setting_text.setText(getResources().getString(R.string.live_pip));
                String[] portraitValueList = getResources().getStringArray(R.array.cam_settings_post_record);
                options = Arrays.asList(portraitValueList);
                break;
            case "videoactivtiy":

                hi_setting_text.setText(getResources().getString(R.string.settings_encoding_format));
                selectedIndex = AppConfig.CameraSettings.bitrate;
                String[] resolutionList = getResources().getStringArray(R.array.cam_settings_format);
                options = Arrays.asList(resolutionList);
                resultCode = 26;
                break;
            case "resolution":
                hi_setting_text.setText(getResources().getString(R.string.settings_resolution));
                selectedIndex = AppConfig.CameraSettings.width;
                // Set before the prefix checks, so every resolution path below returns code 24.
                resultCode = 24;
                // The order of checks matters. These three password prefixes are handled first,
                // and forceRefresh overrides each of them. Only then does forceRefresh apply to
                // everyone else, followed by the name and password prefixes in the order written,
                // where the first match wins.
                if (AppConfig.wifiPassword.startsWith("GS63S-ZX") || AppConfig.wifiPassword.startsWith("GS63S-V380") || AppConfig.wifiPassword.startsWith("W2-K4")) {
                    // Replaces the stored width index with row 0 and shows the
                    // hi_resolution_list_t list instead of the device's own list.
                    if (AppConfig.forceRefresh) {
                        selectedIndex = 0;
                        String[] hiResolutionListT = getResources().getStringArray(R.array.hi_resolution_list_t);
                        options = Arrays.asList(hiResolutionListT);
                        break;
                    }
                    if (AppConfig.wifiPassword.startsWith("W2-K4")) {
                        String[] hiResolutionListS = getResources().getStringArray(R.array.hi_resolution_list_s_k4);
                        options = Arrays.asList(hiResolutionListS);
                    } else {
                        String[] hiResolutionListS = getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                        options = Arrays.asList(hiResolutionListS);
                    }
                    break;
                }
                if (AppConfig.forceRefresh) {
                    selectedIndex = 0;
                    String[] hiResolutionListT = getResources().getStringArray(R.array.hi_resolution_list_t);
                    options = Arrays.asList(hiResolutionListT);
                    break;
                }
                // A break inside the if-chain leaves the switch at once; branches without one
                // reach the break after the chain, with the same effect.
                if (AppConfig.wifiName.startsWith("GS63S")) {
                    String[] hiResolutionListS = getResources().getStringArray(R.array.hi_resolution_list_s);
                    options = Arrays.asList(hiResolutionListS);
                    break;
                } else if (AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
                    String[] hiResolutionList = getResources().getStringArray(R.array.hi_resolution_list_rove);
                    options = Arrays.asList(hiResolutionList);
                    break;
                } else if (AppConfig.wifiName.startsWith("KPT")) {
                    String[] hiResolutionList = getResources().getStringArray(R.array.hi_resolution_list_kpt);
                    options = Arrays.asList(hiResolutionList);
                    break;
                } else if (AppConfig.wifiPassword.startsWith("M06P-ZX")) {
                    String[] hiResolutionListSM06P = getResources().getStringArray(R.array.hi_resolution_list_s_m06p);
                    options = Arrays.asList(hiResolutionListSM06P);
                } else if (AppConfig.wifiPassword.startsWith("GS63E-Xblitz")) {
                    // This list comes from CameraSettings.resolutions, filled elsewhere, instead
                    // of from an app resource.
                    String[] xblitzResolutionList = AppConfig.CameraSettings.resolutions;
                    options = Arrays.asList(xblitzResolutionList);
                } else if (AppConfig.wifiPassword.startsWith("GS63T-ZX")) {
                    String[] hiResolutionListS = getResources().getStringArray(R.array.hi_resolution_gs63t_default);
                    options = Arrays.asList(hiResolutionListS);
                } else {
                    String[] hiResolutionList = getResources().getStringArray(R.array.hi_resolution_list);
                    options = Arrays.asList(hiResolutionList);
                }
                break;

            case "sleepactivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_auto_sleep));
                selectedIndex = AppConfig.CameraSettings.height;
                String[] sleepList = getResources().getStringArray(R.array.hi_cam_settings_sleep);
                options = Arrays.asList(sleepList);
                resultCode = 27;
                break;
            case "durationactivity":

                // Same prefix test as the "durationactivity" branch of onItemSelected, so the
                // seven-row and four-row lists match its two mappings.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
                    String[] durationListRove = getResources().getStringArray(R.array.hi_duration_list_rove);
                    options = Arrays.asList(durationListRove);
                } else {
                    String[] durationList = getResources().getStringArray(R.array.hi_duration_list);
                    options = Arrays.asList(durationList);
                }

                hi_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                selectedIndex = AppConfig.CameraSettings.contrast;
                resultCode = 30;
                break;
            case "reductionactivity":

                // Both branches set the same title, stored index and result code; only the string
                // array differs.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectedIndex = AppConfig.CameraSettings.brightness;
                    String[] reductionList = getResources().getStringArray(R.array.hi_reduction_list_rove);
                    options = Arrays.asList(reductionList);
                    resultCode = 29;
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectedIndex = AppConfig.CameraSettings.brightness;
                    String[] reductionList = getResources().getStringArray(R.array.hi_reduction_list_t);
                    options = Arrays.asList(reductionList);
                    resultCode = 29;
                }


                break;
            case "sensitivity":
                // As with time lapse, the branches differ only in which sensitivity array they
                // load; onKeyDown later swaps the ROVE list for another one before returning.
                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectedIndex = AppConfig.CameraSettings.frameRate;
                    String[] sensitivityList = getResources().getStringArray(R.array.hi_sensitivity_list_rove);
                    options = Arrays.asList(sensitivityList);
                    resultCode = 25;
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectedIndex = AppConfig.CameraSettings.frameRate;
                    String[] sensitivityList = getResources().getStringArray(R.array.hi_sensitivity_list);
                    options = Arrays.asList(sensitivityList);
                    resultCode = 25;
                }
                break;
            default:
                break;
        }
        // Only the row whose index equals selectedIndex is flagged. If the stored index is past
        // the end of the list, no row starts selected.
        for (int i = 0; i < options.size(); i++) {
            resolutionItems.add(new ResolutionBean(getApplicationContext(), options.get(i), selectedIndex == i));
        }
        // The on-screen back button goes through onBackClicked instead of onKeyDown.
        ijk_back.setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light status-bar text is used while AppConfig.wifiConnected is true, and dark text
        // otherwise.
        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        // fitsSystemWindows(true) keeps the content below the status bar, which is then coloured
        // with ic_toolbar_.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter reports the tapped row's adapter position, which indexes resolutionItems and
        // options in the same order, so onItemSelected can use it directly.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ResolutionAdapter resolutionAdapter = new ResolutionAdapter(resolutionItems);
        rv.setAdapter(resolutionAdapter);
        resolutionAdapter.setResolutionListener((examples, v, position) -> {
            onItemSelected(examples, v, position);
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout has to contain the rv, ijk_back and hi_setting_text views, since the binding
        // requires all three.
        return R.layout.activity_hi_resolution_setting;
    }
}
