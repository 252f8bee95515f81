/*
 * Shows the camera Wi-Fi name and password from the static HiSettingPresenter.wifiInfo and opens
 * an editing screen for either one. Clicks go through onViewClicked to startSettingActivity, which
 * picks the target screen from the saved Domestic preference read through sharedPrefs.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.hi.settings.HiSettingPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsHelper;

import com.gyf.barlibrary.ImmersionBar;

/**
 * @describe {wifi 名　密码}
 */
public class NewHiWifiActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;

    /**
     * Set only in initView. Clicks depend on it, so startSettingActivity must not run before
     * initView has.
     */
    private PrefsHelper sharedPrefs;
    @OnClick({R.id.hi_ssid_set, R.id.hi_password_set, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_password_set:
                startSettingActivity("passwordactivity");
                break;
            case R.id.hi_ssid_set:
                startSettingActivity("ssidactivity");
                break;
            case R.id.ijk_back:
                finish();
                break;
            default:
                break;
        }
    }
    private void startSettingActivity(String menuName){
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting",menuName);
        int domestic = sharedPrefs.getInt("Domestic", 0);
        // Domestic 1 or 2 opens DomesticHiSSIDActivity. A value of 3, any other value, or the
        // default 0 when nothing is stored opens HiSSIDActivity.
        switch (domestic) {
            case 1:
            case 2:
                startNewActivityWithIntent(DomesticHiSSIDActivity.class, intent);
                break;
            case 3:
                startNewActivityWithIntent(HiSSIDActivity.class, intent);
                break;
            default:
                startNewActivityWithIntent(HiSSIDActivity.class, intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies a red status bar with non-dark text and fitsSystemWindows for this screen.
        ImmersionBar.with(this).statusBarDarkFont(false)
        .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
        .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // HiSettingPresenter.wifiInfo must be non-null before this screen opens, because its
        // getters are called on it directly here. The title comes from the settings_wifi string.
        sharedPrefs = new PrefsHelper(this, true);
        hi_ssid_get.setText(HiSettingPresenter.wifiInfo.getWifissid());
        hi_ssid_pass_get.setText(HiSettingPresenter.wifiInfo.getWifiPassword());
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }
}
