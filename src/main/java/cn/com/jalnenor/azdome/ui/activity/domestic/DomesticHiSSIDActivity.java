/*
 * Lets the user change a camera's Wi-Fi network name or password, then sends the change as a
 * setwifi.cgi command. initData reads the "arg_key_hi_setting" extra into settingType, which picks
 * the edit panel to show and the branch onClick takes. initView wires the back and save buttons.
 * Both save branches build a query string from the edited fields plus values already held in
 * HiSettingPresenter.wifiInfo, post the send to a background HandlerThread, then stop the Wi-Fi
 * monitor service and open the main screen. initData must run before any save click, since it
 * creates workHandler and sets settingType.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.hi.settings.HiSettingPresenter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.utils.CameraSocketSender;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

public class DomesticHiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    private static String TAG = "DomesticHiSSIDActivity";

    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;

    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;

    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.ssid_default)
    TextView ssid_default;

    /**
     * Either "ssidactivity" or "passwordactivity" selects the mode. It is set once in initData
     * from the launch intent and read again on each save click. Any other value sets up neither
     * panel, and save then does nothing.
     */
    private String settingType;
    /**
     * Worker thread and its handler that carry the socket send, which keeps network I/O off the UI
     * thread; both are created in initData.
     */
    private HandlerThread cgiThread;
    private Handler workHandler;

    /**
     * Fixed text placed in front of the user's SSID. It is shown in ssid_default, counted against
     * the 22-character limit, and sent encoded ahead of the typed part.
     */
    private String ssidPrefix = AppConfig.serverAddress;

    /**
     * Shared finish path for both save modes: it hides the keyboard, stops WiFiMonitorService,
     * dismisses any loading dialog, toasts the given text and opens DomesticMainActivity. The
     * parameter shadows the field of the same name; here it only carries the toast text.
     */
    private void applyAndReturnToMain(String ssidPrefix) {
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismiss();
        ToastHelper.showShort(ssidPrefix);
        startNewActivity(DomesticMainActivity.class);
    }

    /**
     * apply the configuration and return to the main interface
     */

    private void applySsidAndReturn() {
        // Toasts the connect_wifi_name string, the same text the password branch uses.
        applyAndReturnToMain(getResources().getString(R.string.connect_wifi_name));

    }

    /**
     * Same effect as applySsidAndReturn; this one is the completion step of the password branch.
     */
    private void applyPasswordAndReturn() {
        applyAndReturnToMain(getResources().getString(R.string.connect_wifi_name));

    }

    @Override
    public void onClick(View v) {
        // Back hides the keyboard and closes without sending anything. Save dispatches on
        // settingType.
        switch (v.getId()) {
            case R.id.ssid_back:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (settingType) {
                    case "ssidactivity":
                        // Needs at least three typed characters, with the prefix not counted.
                        // Shorter input sets an error on the field and sends nothing.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                            StringBuilder cmd = new StringBuilder();
                            // Each parameter is appended with a leading "&", so the query reads
                            // "?&-wifissid=...".
                            cmd.append("/setwifi.cgi?");
                            if (ssid_edit.getText() != null) {
                                cmd.append("&-wifissid=");
                                // Prefix and typed text are encoded separately and then joined,
                                // e.g. prefix "CAM_" and typed "Car 1" give "CAM_Car%201".
                                cmd.append(Uri.encode(ssidPrefix));
                                cmd.append(Uri.encode(ssid_edit.getText().toString()));
                                CalveRelLog.logDebug(TAG, "setWifi:ssid = " + ssidPrefix + ssid_edit.getText().toString());
                            }
                            // The password and channel already stored in wifiInfo are sent along
                            // with the new SSID. Each is left out when null, and the password is
                            // masked in the log.
                            if (HiSettingPresenter.wifiInfo.getWifiPassword() != null) {
                                cmd.append("&-wifikey=");
                                cmd.append(Uri.encode(HiSettingPresenter.wifiInfo.getWifiPassword()));
                                CalveRelLog.logDebug(TAG, "setWifi:passwd = ******");
                            }
                            if (HiSettingPresenter.wifiInfo.getWifichannel() != null) {
                                cmd.append("&-wifichannel=");
                                // The channel is appended without encoding.
                                cmd.append(HiSettingPresenter.wifiInfo.getWifichannel());
                                CalveRelLog.logDebug(TAG, "setWifi:channel = " + HiSettingPresenter.wifiInfo.getWifichannel());
                            }
                            // Fire-and-forget send on the worker thread. No result is read, and
                            // the UI moves on at once.
                            workHandler.post(() -> CameraSocketSender.sendNoReply(cmd.toString(), "192.168.0.1"));
                            // onClick already runs on the UI thread, so runOnUiThread runs the
                            // finish step immediately, before the posted send has necessarily run.
                            runOnUiThread(this::applySsidAndReturn);
                        } else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        }
                        break;
                    case "passwordactivity":
                        // Both fields need at least 8 characters and must match exactly. If either
                        // is too short, the error goes on the first field; a mismatch puts it on
                        // the confirmation field.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                            if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                StringBuilder cmd = new StringBuilder();
                                cmd.append("/setwifi.cgi?");
                                // This branch sends ssid_edit's text without the prefix, unlike
                                // the SSID branch.
                                if (ssid_edit.getText() != null) {
                                    cmd.append("&-wifissid=");
                                    cmd.append(Uri.encode(ssid_edit.getText().toString()));
                                    CalveRelLog.logDebug(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                                }
                                if (ssid_edit_pass.getText() != null) {
                                    cmd.append("&-wifikey=");
                                    cmd.append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    CalveRelLog.logDebug(TAG, "setWifi:passwd = ******");
                                }
                                // The stored channel is reused, as in the SSID branch, and left
                                // out when null.
                                if (HiSettingPresenter.wifiInfo.getWifichannel() != null) {
                                    cmd.append("&-wifichannel=");
                                    cmd.append(HiSettingPresenter.wifiInfo.getWifichannel());
                                    CalveRelLog.logDebug(TAG, "setWifi:channel = " + HiSettingPresenter.wifiInfo.getWifichannel());
                                }
                                workHandler.post(() -> CameraSocketSender.sendNoReply(cmd.toString(), "192.168.0.1"));
                                runOnUiThread(this::applyPasswordAndReturn);
                            } else {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }
                        } else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        }

                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The thread must be started before getLooper(), which blocks until the looper exists, so
        // workHandler is bound to the worker thread.
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        workHandler = new Handler(cgiThread.getLooper());
        new PrefsHelper(this, true);
        // The prefix gets its own view, and its text length later sizes the input limit and the
        // counter.
        ssid_default.setText(ssidPrefix);
        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingType) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // Caps typed length so that prefix plus input fit in 22 characters, e.g. a
                // 6-character prefix leaves 16.
                int maxLength = 22 - ssid_default.getText().length();
                ssid_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                // If the current SSID contains deviceName, the first ssidPrefix.length()
                // characters are dropped so only the user part is editable; otherwise the whole
                // SSID is shown. The counter starts from the full SSID length either way.
                if (HiSettingPresenter.wifiInfo.getWifissid().contains(AppConfig.deviceName)) {
                    ssid_edit.setText(HiSettingPresenter.wifiInfo.getWifissid().substring(ssidPrefix.length()));
                    // Puts the cursor at the start of the prefilled text.
                    ssid_edit.setSelection(0);
                    ssid_edit_text.setText((HiSettingPresenter.wifiInfo.getWifissid().length()) + "/" + 22);
                } else {
                    ssid_edit.setText(HiSettingPresenter.wifiInfo.getWifissid());
                    ssid_edit.setSelection(0);
                    ssid_edit_text.setText((HiSettingPresenter.wifiInfo.getWifissid().length()) + "/" + 22);
                }
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The counter shows prefix length plus typed length, e.g. 6 + 10 reads
                        // "16/22". It switches to the ic_editt_bar colour only when the total is
                        // above 22.
                        int count = ssid_default.getText().length();
                        ssid_edit_text.setText((s.length() + count) + "/" + 22);
                        if (s.length() + count > 22) {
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
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts against 12 and recolours past 12. Input and saving are not
                        // limited by this counter.
                        ssid_text_pass.setText(s.length() + "/" + 12);
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same counter behaviour for the confirmation field, which is tracked on
                        // its own.
                        ssid_text_renew.setText(s.length() + "/" + 12);
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            default:
                break;
        }


    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // mImmersionBar is the inherited field, replaced here so this screen gets light status-bar
        // icons on the red bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false);
        // fitsSystemWindows keeps the layout below the status bar.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only these two views get click handling, and onClick's outer switch matches their ids.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    /**
     * Override for setting layout xml
     * 获取布局文件Layout
     *
     * @return layout xml
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid_setting;
    }

}
