/*
 * Lets the user set a new key for the camera's Wi-Fi access point, then resets the camera's
 * network. initData shows the current SSID in a read-only field and attaches a length counter to
 * the new-key field. The settings button runs applyNewSsid, which checks the text, asks for
 * confirmation and sends the key through the CamRequester built in initView; that request's
 * success starts resetDevice. A successful reset opens DomesticMainActivity and closes this
 * screen, while a failure at either step only shows a toast and leaves the screen open. Back, from
 * the toolbar view or the hardware key, hides the keyboard and finishes without sending anything.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 修改modstar摄像头密码
 */
public class MstarSSIDActivity extends BaseCompatActivity {

    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;
    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;
    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;
    /**
     * Created in initView and used by both camera requests, so applyNewSsid and resetDevice both
     * need initView to have run.
     */
    private CamRequester settingClient;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        settingClient = new CamRequester();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The colours follow AppConfig.wifiConnected when the bar is set up. When connected, the
        // title and complete texts turn white on the camera colour; otherwise the status bar gets
        // dark icons on the toolbar colour.
        if (AppConfig.wifiConnected) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvComplete.setTextColor(getResources().getColor(R.color.white));
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_connection_cam)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)//黑色图标
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        }
    }

    @Override
    protected void initData() {
        super.initData();

// 监听修改密码
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 12, so eight typed characters show "8/12". This
                // listener only displays the count and does not limit what is typed.
                String string = s.length() + "/12";
                ssid_text_renew.setText(string);
            }
        });

        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));

        // The counter next to the SSID field is hidden because that field is made read-only below
        // and its text never changes.
        ssid_text_pass.setVisibility(View.INVISIBLE);

        /**
         * 获取当前连接热点名称
         */
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        // getSSID wraps a readable name in double quotes, so the quotes are removed before
        // display: "MyCam" becomes MyCam.
        String names = ssid.replace("\"", "");

        String s = getResources().getString(R.string.mstar_settings_restart_wifi_name) + names;
        ssid_edit_pass.setText(s);
        // Turning off focus, long-press and input type leaves the SSID field display-only, so the
        // user cannot edit it here.
        setEditTextEnabled(ssid_edit_pass, false);
    }

    /**
     * 设置edit的状态
     */
    private void setEditTextEnabled(EditText editText, boolean enabled) {
        // The four flags are set together: passing true gives a normal editable text field, and
        // passing false gives one that takes neither focus nor a long-press menu.
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setLongClickable(enabled); // deny to long presses (cut, copy, paste etc dialog)
        editText.setInputType(enabled ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    /**
     * 显示或隐藏软键盘
     *
     * @param view       需要操作的editext控件
     * @param requestful 是否显示软键盘
     */
    private void setSoftInputVisible(View view, boolean requestful) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (requestful) {
            // 显示软键盘
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 点击返回/完成事件
     */
    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        // Only the back and settings ids are bound to this handler; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.ssid_back:
                hideKeyboardAndFinish();
                break;
            case R.id.ssid_settings:
                applyNewSsid();
                break;
        }
    }

    /**
     * 提交新密码
     */
    private void applyNewSsid() {
        // The keyboard is closed before the check, so it is hidden whether the input is rejected
        // or the dialog opens.
        setSoftInputVisible(ssid_edit_renew, false);
        // Rejects null, empty or short text. A 7-character key gets an error on the field and
        // nothing is sent, while 8 or more characters go on to the confirmation dialog.
        if (ssid_edit_renew.getText() == null ||
                "".contentEquals(ssid_edit_renew.getText()) ||
                ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
            return;
        }
        // 弹出提示框
        ConfirmDialog dialog = ConfirmDialog.create(this);
        // Nothing is sent until the user confirms. Cancel only closes the dialog and leaves the
        // typed key in the field.
        dialog.showConfirm(dialog, true,
                getResources().getString(R.string.album_note),
                getResources().getString(R.string.mstar_wifi_change),
                new ConfirmDialog.CancelCallback() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                }, new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Sends the field's current text as the value of Net.WIFI_AP.CryptoKey.
                        // resetDevice is called only from this request's onSuccess, so the key
                        // change and the reset always run in that order.
                        settingClient.setConfig("set", "Net.WIFI_AP.CryptoKey",
                                ssid_edit_renew.getText().toString(),
                                new CamObserver<String>() {
                                    @Override
                                    protected void onFailure(Throwable t) {
                                        // A failed key change shows the same message as a failed
                                        // reset and leaves the screen open, so the user can try
                                        // again.
                                        setSoftInputVisible(ssid_edit_renew, false);
                                        ToastHelper.showLongRes(R.string.mstar_settings_restart_format_fail);
                                    }

                                    @Override
                                    protected void onSuccess(String s) {
                                        /**
                                         * 修改成功后需要重置设备
                                         */
                                        resetDevice();
                                    }
                                });
                    }
                });
    }

    /**
     * 密码修改成功后，需要重置设备
     */
    private void resetDevice() {
        // Sends the reset with these arguments in this order. Its reply decides whether the app
        // leaves for the main screen or stays here with an error toast.
        settingClient.setWifiCredentials("set", "Net.Dev.1.Type", "AP", "Net", "reset",
                new CamObserver<String>() {
                    @Override
                    protected void onFailure(Throwable t) {
                        setSoftInputVisible(ssid_edit_renew, false);
                        ToastHelper.showLongRes(R.string.mstar_settings_restart_format_fail);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // reset camera finish current scene and show main scene
                        new PrefsHelper(getApplicationContext(), true);
                        // On success the user is taken to DomesticMainActivity and this screen
                        // closes, so the key screen is not left on top.
                        startNewActivity(DomesticMainActivity.class);
                        finish(); // finish this scene
                        // 重置成功提示
                        ToastHelper.showShort(getResources().getString(R.string.dash_setting_toast));
                    }
                });
    }

    /**
     * 点击退出并隐藏键盘
     */
    private void hideKeyboardAndFinish() {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        KeyboardUtils.hideSoftInput(MstarSSIDActivity.this);
        finish();
    }

    /**
     * 监听返回键，隐藏键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so default back handling never runs and both back paths
        // end in hideKeyboardAndFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboardAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
