/*
 * Lets the user change the camera's Wi-Fi name or password and sends the change as a setwifi.cgi
 * request. The launching intent's "arg_key_hi_setting" extra picks the mode in initData. That
 * method shows one of two panels, fills the SSID field from the shared HiSettingPresenter.wifiInfo
 * and attaches character counters. On apply, onClick checks the visible fields and builds the
 * query from the edited values plus the stored password or channel. It posts the send to a
 * background HandlerThread, then goes back to MainActivity with a toast. initData must run before
 * any click, because it creates cgiHandler and sets the settingType that onClick switches on.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.hi.settings.HiSettingPresenter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.utils.CameraSocketSender;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    private static String TAG = HiSSIDActivity.class.getSimpleName();

    /**
     * Panel for the network name; initData shows it in "ssidactivity" mode and hides it in
     * "passwordactivity" mode.
     */
    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;

    /**
     * Panel holding the new and repeated password fields; initData shows it only in
     * "passwordactivity" mode.
     */
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;

    @BindView(R.id.ssid_edit)
    EditText ssid_edit; //ssid编辑区域

    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text; //ssid编辑区域字数剩余提示

    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;//密码编辑区

    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;//密码编辑区域字数剩余提示

    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;//返回按钮

    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;//应用按钮

    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;//重复密码编辑区域框

    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;//重复密码编辑区域字数剩余提示

    /**
     * Mode read from the intent extra; both initData and onClick switch on it, and only
     * "ssidactivity" and "passwordactivity" have cases.
     */
    private String settingType;

    /**
     * Background looper thread that carries the camera request, so the send does not run on the UI
     * thread.
     */
    private HandlerThread cgiThread;
    private Handler cgiHandler;

    @Override
    public void onClick(View v) {
        // Only the back and apply buttons get this listener in initView, so these two ids are the
        // only cases.
        switch (v.getId()) {
            case R.id.ssid_back://返回按钮
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings://应用
                switch (settingType) {
                    case "ssidactivity":
                        // The name must have at least three characters; for example "ab" puts the
                        // error on the field and sends nothing.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {

                            // The query begins with "?&-", e.g.
                            // "/setwifi.cgi?&-wifissid=MyCam&-wifikey=12345678&-wifichannel=6".
                            // Values are percent-encoded, so a space or & stays in its value.
                            StringBuilder sb = new StringBuilder("/setwifi.cgi?");
                            if (ssid_edit.getText() != null) {
                                sb.append("&-wifissid=").append(Uri.encode(ssid_edit.getText().toString()));
                                CalveRelLog.logDebug(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                            }
                            // The password is not edited in this mode, so the stored password from
                            // wifiInfo is sent back next to the new name.
                            if (HiSettingPresenter.wifiInfo.getWifiPassword() != null) {
                                sb.append("&-wifikey=").append(Uri.encode(HiSettingPresenter.wifiInfo.getWifiPassword()));
                                CalveRelLog.logDebug(TAG, "setWifi:passwd = <hidden>");
                            }
                            // The channel is copied from wifiInfo as it is, without
                            // percent-encoding, and is left out when it is null.
                            if (HiSettingPresenter.wifiInfo.getWifichannel() != null) {
                                sb.append("&-wifichannel=").append(HiSettingPresenter.wifiInfo.getWifichannel());
                                CalveRelLog.logDebug(TAG, "setWifi:channel = " + HiSettingPresenter.wifiInfo.getWifichannel());
                            }
                            // The send is only queued here, and its outcome is never checked in
                            // this method.
                            cgiHandler.post(() -> {
                                CameraSocketSender.sendNoReply(sb.toString(), "192.168.0.1");
                            });
                            // onClick already runs on the UI thread, so this runs at once after
                            // the send is queued, not after it completes.
                            runOnUiThread(() -> {
                                finishSsidSetting();
                            });

                        } else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));

                        }

                        break;
                    case "passwordactivity":

                        // Both password fields need at least eight characters before they are
                        // compared; if either is shorter, the error goes on the first field.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {

                            // For example, "12345678" against "12345679" puts the mismatch error
                            // on the repeat field and sends nothing.
                            if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            } else {
                                // Same query as in the name mode, except that the key comes from
                                // the new password field and not from wifiInfo.
                                StringBuilder sb = new StringBuilder("/setwifi.cgi?");
                                if (ssid_edit.getText() != null) {
                                    sb.append("&-wifissid=").append(Uri.encode(ssid_edit.getText().toString()));
                                    CalveRelLog.logDebug(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                                }
                                if (ssid_edit_pass.getText() != null) {
                                    sb.append("&-wifikey=").append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    CalveRelLog.logDebug(TAG, "setWifi:passwd = <hidden>");
                                }
                                if (HiSettingPresenter.wifiInfo.getWifichannel() != null) {
                                    sb.append("&-wifichannel=").append(HiSettingPresenter.wifiInfo.getWifichannel());
                                    CalveRelLog.logDebug(TAG, "setWifi:channel = " + HiSettingPresenter.wifiInfo.getWifichannel());
                                }

                                cgiHandler.post(() -> {
                                    CameraSocketSender.sendNoReply(sb.toString(), "192.168.0.1");
                                });
                                runOnUiThread(() -> {
                                    finishPasswordSetting();
                                });
                            }
                        } else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Shared exit path for both modes: it hides the keyboard, stops WiFiMonitorService, dismisses
     * the loading dialog, shows the toast and starts MainActivity.
     */
    private void returnToMainWithToast(String s) {
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismiss();
        ToastHelper.showShort(s);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void finishSsidSetting() {
        returnToMainWithToast(getResources().getString(R.string.connect_wifi_name));
    }

    /**
     * Shows the same toast string resource as finishSsidSetting.
     */
    private void finishPasswordSetting() {
        returnToMainWithToast(getResources().getString(R.string.connect_wifi_name));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        // The thread has to be started before getLooper is called; HandlerThread.getLooper returns
        // null for a thread that is not alive.
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();

        cgiHandler = new Handler(cgiThread.getLooper());

        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        // Any extra value other than the two cases below leaves both panels as the layout defines
        // them and adds no counters.
        switch (settingType) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_edit.setText(HiSettingPresenter.wifiInfo.getWifissid());
                // The counter starts from the stored name, so "MyCam" shows "5/22" before any
                // typing.
                ssid_edit_text.setText(HiSettingPresenter.wifiInfo.getWifissid().length() + "/22");

                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The counter does not limit input; past 22 characters, for example at
                        // "23/22", it only switches to the ic_editt_bar color.
                        ssid_edit_text.setText(s.length() + "/22");
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);

                //输入界面
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The password counters count against 12 and start empty, because neither
                        // password field is pre-filled.
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                //重复输入密码编辑区域
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts the repeat field alone; whether it matches the first field is
                        // checked only when apply is pressed.
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        // Sets a red status bar with light icons, and fitsSystemWindows keeps the layout below the
        // bar.
        super.initImmersionBar();
        //自定义沉浸式状态栏效果
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }
}
