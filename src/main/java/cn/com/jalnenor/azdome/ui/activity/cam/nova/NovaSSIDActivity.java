/*
 * Lets the user change either the Wi-Fi name or the Wi-Fi password on one screen. It picks the
 * form from the string extra that NovaWifiActivity passes, either "ssidactivity" or
 * "passwordactivity". initData fills the chosen form, seeding the name field from
 * HiSettingPresenter.wifiInfo, which NovaWifiActivity fills when its Wi-Fi query succeeds. onClick
 * checks the input and sends it through the shared CamRequester. A successful name change is
 * followed by a second request before leaving, while a password change leaves at once; both exits
 * go through exitToDomestic, which stops two services and returns to DomesticMainActivity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.hi.settings.HiSettingPresenter;

import butterknife.BindView;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Title:WIFI名称和密码修改界面
 */

public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;

    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.tvWifiPre)
    TextView tvWifiPre;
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
    @BindView(R.id.ssid_text)
    TextView ssid_text;


    /**
     * Selects the form; initData sets it once from the intent extra and onClick reads it again. It
     * stays null when there is no intent or no extra, and a String switch on null throws
     * NullPointerException, so callers must always pass one of the two values.
     */
    private String targetPage;
    /**
     * One requester shared by the name request, the password request and the follow-up request on
     * this screen.
     */
    private CamRequester commandClient =new CamRequester();

    /**
     * Common exit after a successful change. It hides the keyboard, stops WiFiMonitorService and
     * NovaMessageService, closes any loading dialog, shows the message and opens
     * DomesticMainActivity, then finishes so this screen does not stay behind it.
     */
    private void exitToDomestic(String message) {
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
        LoadingDialog.dismiss();
        ToastHelper.showShort(message);
        startNewActivity(DomesticMainActivity.class);
        finish();
    }

    /**
     * Sends command 3018 after the new name has been accepted and leaves through exitToDomestic
     * only when that also succeeds. On failure the callback does nothing, so the user stays on
     * this screen and sees no message.
     */
    private void confirmThenExit(String message) {
        commandClient.getCamListInfo(1, 3018,new CamObserver<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(CamListCmdBean camListCmdBean) {
                exitToDomestic(message);
            }
        });
    }

    /**
     * Full name built in onClick from the fixed prefix plus the typed part; it is used only for
     * the log line and the request.
     */
    private String newSsid;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_settings:
                // The same submit view serves both forms, so the branch follows targetPage rather
                // than the clicked view.
                switch (targetPage) {
                    case "ssidactivity":
                        // Needs at least three typed characters, not counting the prefix. For
                        // example "ab" puts an error on the field, while "abc" is sent.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                            // The prefix shown in tvWifiPre is a plain TextView the user cannot
                            // edit, so it is put back here. With deviceName "CAM-" and input
                            // "abc", the name sent is "CAM-abc".
                            newSsid = AppConfig.deviceName +ssid_edit.getText().toString();
                            LogUtil.debug("修改后的wifi:" + newSsid);
                            // Command 3003 carries the full new name. A failure shows the generic
                            // setting error and leaves the form as it is.
                            commandClient.getCamCommandList(1, 3003,newSsid,new CamObserver<CamListCmdBean>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    ToastHelper.showShortRes(R.string.dash_setting_error);
                                }

                                @Override
                                protected void onSuccess(CamListCmdBean camListCmdBean) {
                                    // The name change does not end here: confirmThenExit sends one
                                    // more request and exits only when that request succeeds.
                                    confirmThenExit(getResources().getString(R.string.connect_wifi_name));
                                }
                            });
                        } else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        }
                        break;
                    case "passwordactivity":
                        // The checks run in order, so a short password is reported before a
                        // mismatch. Fewer than 8 characters marks the first field; after that the
                        // confirm field must match exactly, including case.
                        if (TextUtils.isEmpty(ssid_edit_pass.getText()) || ssid_edit_pass.getText().length() < 8) {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        } else if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        } else {
                            // Command 3004 carries the password from the first field. Unlike the
                            // name change, success exits directly without the follow-up request.
                            commandClient.getCamCommandList(1, 3004,ssid_edit_pass.getText().toString(),new CamObserver<CamListCmdBean>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    ToastHelper.showShortRes(R.string.dash_setting_error);
                                }

                                @Override
                                protected void onSuccess(CamListCmdBean camListCmdBean) {
                                    // Only the password path sets this shared flag; the name path
                                    // leaves it unchanged.
                                    AppConfig.recordingEnabled=true;
                                    exitToDomestic(getResources().getString(R.string.connect_wifi_name));
                                }
                            });
                        }
                        break;
                    default:
                        break;

                }
                break;
            case R.id.ssid_back:
                // Leaves without sending anything. The keyboard is hidden first so it does not
                // stay open over the previous screen.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            default:
                break;
        }

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the back view and the submit view get click handling; both go to onClick, which
        // tells them apart by id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Red status bar with light text; fitsSystemWindows keeps the layout below the bar.
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            targetPage = intent.getStringExtra("arg_key_nova_setting_picture");
        }

        new PrefsHelper(this, true);
        // Caps the typed part of the name at 22 characters. The password fields get no such
        // filter, so their counters can go past 12.
        InputFilter[] filters = {new InputFilter.LengthFilter(22)};
         switch (targetPage){
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_edit.setFilters(filters);
                // Reads the name stored by NovaWifiActivity, so it reflects that screen's last
                // successful Wi-Fi query.
                String ssid =HiSettingPresenter.wifiInfo.getWifissid();

                // Spaces are removed, then as many leading characters as the prefix has are cut
                // off. The cut is by length only: with deviceName "CAM-" and SSID "CAM-1234", the
                // field gets "1234". If the SSID is no longer than the prefix, the whole trimmed
                // SSID goes into the field.
                String trim = ssid.replace(" ","");
                String sb= AppConfig.deviceName;
                String s=trim;
                if(trim.length()>sb.length()){
                    s=trim.substring(sb.length());
                }
                tvWifiPre.setText(AppConfig.deviceName);
                ssid_edit.setText(s);
                // A retryCount of 2 hides the counter and its title and keeps the field on one
                // line; any other value shows both.
                if (AppConfig.retryCount == 2) {
                    ssid_text.setVisibility(View.GONE);
                    ssid_edit_text.setVisibility(View.GONE);
                    ssid_edit.setSingleLine();
                }else {
                    ssid_edit_text.setVisibility(View.VISIBLE);
                    ssid_text.setVisibility(View.VISIBLE);
                    ssid_edit_text.setText(HiSettingPresenter.wifiInfo.getWifissid().length()+"/22");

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
                        // The counter tracks the length of the typed part against 22, for example
                        // "5/22".
                        ssid_edit_text.setText(s.length() + "/22");
                        if (s.length() > 22){
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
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
                        // The password counters compare against 12. With no length filter, 13
                        // characters shows "13/12" in the ic_editt_bar color, while 8 to 12
                        // characters keep ic_bg_view.
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12){
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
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
                        // Same counter for the confirm field. onClick compares this field with the
                        // first one only on submit, not while the user types.
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12){
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }
}
