/*
 * Turns one settings-screen change into a camera request. applySetting stores the caller's Context
 * and passes the id to dispatchSetting, whose switch maps each known id to a camera key. It then
 * picks one of five senders: a key/value pair, a section/name/value triple with or without a
 * follow-up RxBus event, a single command value, or a key/value pair that may first ask for
 * confirmation. Every sender reports the outcome with a toast, treating a reply that contains
 * "Success" as success. The stored context is read by the confirmation check and by a later
 * callback, so it must be set before any sender runs.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.dashview.R;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.ToastHelper;

public class SettingDispatcher {
    /**
     * Context of the most recent applySetting call; it is replaced on every call, so a callback
     * from an earlier request that finishes later reads the newer one.
     */
    private Context context;

    /**
     * One CamRequester per dispatcher, created in the constructor and used by every sender.
     */
    private CamRequester api;



    public SettingDispatcher() {
        this.api = new CamRequester();
    }

    public void applySetting(Context context, int settingId, int selectedItem, String value, boolean enabled) {
        // Stored before dispatch because sendSettingWithWarning tests it with instanceof and
        // sendSetting's success callback uses it for a string lookup.
        this.context = context;
        dispatchSetting(settingId, selectedItem, value, enabled);
    }

    private void dispatchSetting(int settingId, int selectedItem, String value, boolean enabled) {


        // Ids with no case fall to default and send nothing, without a toast. List-style ids pass
        // value through unchanged (e.g. 1002 sends it as MEDIAMODE), while on/off ids ignore value
        // and derive it from enabled.
        switch (settingId) {
            case 1002:
                sendKeyValueSettingAndRefresh("NORM_REC", "MEDIAMODE", value);
                break;
            case 1003:
                sendKeyValueSettingAndRefresh("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                break;
            case 1004:
                // Toggle ids turn enabled into a fixed value; this key uses "ON"/"OFF" while the
                // OSD-style keys below use "1"/"0", so copy the pair from a matching case when
                // adding one.
                if (enabled) {  // ON
                    sendKeyValueSetting("NORM_REC", "LDC", "ON");
                } else {  // OFF
                    sendKeyValueSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case 1005:
                if (enabled) {  // ON
                    sendKeyValueSetting("NORM_REC", "WDR", "ON");
                } else {  // OFF
                    sendKeyValueSetting("NORM_REC", "WDR", "OFF");
                }
                break;
            case 1006:
                if (enabled) {  // ON
                    sendKeyValueSetting("NORM_REC", "OSD", "1");
                } else {  // OFF
                    sendKeyValueSetting("NORM_REC", "OSD", "0");
                }
                break;
            case 1035:
                if (enabled) {  // ON
                    sendKeyValueSetting("NORM_REC", "BitmapOSD", "1");
                } else {  // OFF
                    sendKeyValueSetting("NORM_REC", "BitmapOSD", "0");
                }
                break;
            case 1036:
                if (enabled) {  // ON
                    sendKeyValueSetting("NORM_REC", "StringOSD", "1");
                } else {  // OFF
                    sendKeyValueSetting("NORM_REC", "StringOSD", "0");
                }
                break;
            case 1025:
                // List-style ids like this one go through the parking-mode confirmation check
                // before sending.
                sendSettingWithWarning("LANGUAGE", value);
                break;
            case 1041:
                if (enabled) {
                    sendBasicSetting("DST", "1");
                }else {
                    sendBasicSetting("DST", "0");
                }
                break;

            case 1024:
                sendSettingWithWarning("TIME_ZONE", value);
                break;

            case 1008:
                if (enabled) { //ON
                    sendBasicSetting("PreviewPIP", "1");
                } else { //OFF
                    sendBasicSetting("PreviewPIP", "0");
                }
                break;
            // 1009 and 1011 share this case and both write AUDIO.
            case 1009:
            case 1011:
                if (enabled) { //ON
                    sendBasicSetting("AUDIO", "1");
                } else { //OFF
                    sendBasicSetting("AUDIO", "0");
                }
                break;
            case 1042:
                if (enabled) { //ON
                    sendBasicSetting("GPSOSD", "1");
                } else {
                    sendBasicSetting("GPSOSD", "0");
                }
                break;
            case 1043:
                if (enabled) { //ON
                    sendBasicSetting("CARNUMOSD", "1");
                } else {
                    sendBasicSetting("CARNUMOSD", "0");
                }
                break;

            case 1007:
                sendSettingWithWarning("ANTI_FLICKER", value);
                break;
            case 1013:
                sendSettingWithWarning("GSR_SENSITIVITY", value);
                break;
            case 1072:
                sendSettingWithWarning("PARKING_MODE", value);
                break;

            case 1015:
                sendKeyValueSettingAndRefresh("NORM_REC", "MD_SENSITIVITY", value);
                break;

            case 1022:
                sendSettingWithWarning("SYS_DORMANT", value);
                break;
            case 1014:
                if (enabled) {  // ON
                    sendBasicSetting("GSR_PARKING", "1");
                } else {  // OFF
                    sendBasicSetting("GSR_PARKING", "0");
                }
                break;
            case 1016:
                sendSettingWithWarning("REC_TYPE", value);

                break;

            case 1001:
                // 1001 sends value alone through setSsid, with no key.
                sendCommand(value);
                break;

            case 1012:
                if (enabled) {  // ON
                    sendBasicSetting("BOOTSOUND", "1");
                } else {  // OFF
                    sendBasicSetting("BOOTSOUND", "0");
                }
                break;
            case 1010:
                sendSettingWithWarning("VOLUME", value);
                break;

            case 1039:
                if (enabled) {  // ON
                    sendBasicSetting("EDGSOUND", "1");
                } else {  // OFF
                    sendBasicSetting("EDGSOUND", "0");
                }
                break;
            case 1018:
                sendSettingWithWarning("REC_SPLIT_TIME", value);

                break;
            case 1040:
                // CAMERA_ALERT takes a list value but uses the plain sender, so it skips both the
                // confirmation check and the RxBus event.
                sendBasicSetting("CAMERA_ALERT", value);

                break;

            case 1019:
                sendSettingWithWarning("USB_MODE", value);

                break;
            case 1021:
                sendSettingWithWarning("SCREEN_DORMANT", value);

                break;
            case 1020:
                sendSettingWithWarning("SPEED_UNITS", value);

                break;
            case 1038:
                if (enabled) {  // ON
                    // SpeedOSD and BACK_REC use the refreshing sender, so a success also posts the
                    // RxBus event; TimeOSD below does not.
                    sendKeyValueSettingAndRefresh("NORM_REC", "SpeedOSD", "1");
                } else {  // OFF
                    sendKeyValueSettingAndRefresh("NORM_REC", "SpeedOSD", "0");
                }
                break;
            case 1034:
                if (enabled) {  // ON
                    sendKeyValueSetting("NORM_REC", "TimeOSD", "1");
                } else {  // OFF
                    sendKeyValueSetting("NORM_REC", "TimeOSD", "0");
                }
                break;
            case 1037:
                if (enabled) {  // ON
                    sendKeyValueSettingAndRefresh("NORM_REC", "BACK_REC", "1");
                } else {  // OFF
                    sendKeyValueSettingAndRefresh("NORM_REC", "BACK_REC", "0");
                }
                break;
            case 1017:
                sendSettingWithWarning("LAPSE_INTERVAL", value);

                break;
            default:
                break;
        }
    }


    private void sendSetting(String Key, String Value) {
        // Logs the key and value before the request, and the raw reply on success.
        Logger.i("设置参数：" + Key + ";" + Value);
        api.setNetworkName(Key, Value, new CamObserver<String>() {
            @Override
            protected void onSuccess(String string) {
                Logger.i("返回结果：" + string);
                // String.contains is case-sensitive; a reply without the exact text "Success"
                // shows the error toast even though the request completed.
                if (string.contains("Success")) {
                    if (AppConfig.wifiPassword.contains("LS01-TRCH7") && Value.equals("BEEP") || Value.equals("VOICE") || Value.equals("OFF")) {
                        if (!Value.equals("OFF")){
                            ToastHelper.showShort(context.getString(R.string.setting_e_dog_tips));
                        }else {
                            ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                        }
                    }else {
                        ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                    }
                    // Posted only after a successful reply; 10086 is the same value
                    // sendKeyValueSettingAndRefresh posts.
                    RxBus.getInstance().post(10086);

                } else {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // Request failures get the error text as a long toast, while a rejected reply gets
                // a short one.
                ToastHelper.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Target of the confirm button in sendSettingWithWarning; it sends exactly as an unconfirmed
     * setting would.
     */
    private void sendConfirmedSetting(String Key, String Value){
        sendSetting(Key, Value);

    }
    private void sendBasicSetting(String Key, String Value) {
        // Same request call as sendSetting, but with no logging, no special tip and no RxBus
        // event.
        api.setNetworkName(Key, Value, new CamObserver<String>() {
            @Override
            protected void onSuccess(String string) {
                if (string.contains("Success")) {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    private void sendKeyValueSetting(String Key, String name, String value) {
        // Sends a section/name/value triple; a success only shows a toast.
        api.setNetworkPassword(Key, name, value, new CamObserver<String>() {
            @Override
            protected void onSuccess(String string) {
                if (string.contains("Success")) {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }

            }

            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }


    private void sendCommand(String type) {
        // Single-argument request; outcome handling matches the other senders.
        api.setSsid(type, new CamObserver<String>() {
            @Override
            protected void onSuccess(String string) {
                if (string.contains("Success")) {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onFailure(Throwable e) {

                ToastHelper.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }


    private void sendSettingWithWarning(String Key, String Value) {
        // A dialog appears only when all of these hold: the context is a NewHiSettinglistActivity,
        // its isParkingMode is true, AppConfig.wifiPassword contains "LS01", and value is not
        // "OFF". In parking mode with such a password, "OFF" is sent at once while any other value
        // waits for confirmation; every other combination sends immediately.
        if (context instanceof NewHiSettinglistActivity) {
            if (((NewHiSettinglistActivity) context).isParkingMode) {
                if (AppConfig.wifiPassword.contains("LS01")) {
                    // Turning a feature off never needs confirmation.
                    if (Value.equals("OFF")){
                        sendSetting(Key, Value);
                    }else {
                        // The context is cast to Activity for ConfirmDialog.create; cancelling
                        // sends nothing, and confirming goes through sendConfirmedSetting.
                        ConfirmDialog dialog = ConfirmDialog.create((Activity) context);
                        dialog.showConfirm(dialog, false, 0, R.string.monitoring_tips, () -> {
                            // 执行取消操作
                        }, () -> {
                            // 执行确认操作
                            sendConfirmedSetting(Key, Value);
                        });
                    }

                }else {
                    sendSetting(Key, Value);
                }

            } else {
                sendSetting(Key, Value);
            }
        } else {
            sendSetting(Key, Value);
        }
    }

    /**
     * Parameters are section, name and value in that order, the same as sendKeyValueSetting.
     */
    private void sendKeyValueSettingAndRefresh(String key,String Key, String value) {
        api.setNetworkPassword(key, Key, value, new CamObserver<String>() {
            @Override
            protected void onSuccess(String string) {
                if (string.contains("Success")) {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                    // Unlike sendKeyValueSetting, a success here also posts 10086 on the RxBus.
                    RxBus.getInstance().post(10086);
                } else {
                    ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }

            }

            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }


}
