/*
 * Shows the current Wi-Fi name and password and opens NovaSSIDActivity to change either one.
 * initView sends command 3029. On success, showCurrentWifi takes the name from the phone's own
 * connection and the password from the reply, shows both, and stores them in
 * HiSettingPresenter.wifiInfo, which NovaSSIDActivity reads to fill its name field. If the request
 * fails, only a log line is written, and the text views and wifiInfo keep their previous contents.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.hi.settings.HiSettingPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Title:WIFI设置界面
 */

public class NovaWifiActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;
    /**
     * Requester for the single Wi-Fi query sent when the screen opens.
     */
    private CamRequester commandClient =new CamRequester();

    /**
     * The extra value is the key that NovaSSIDActivity switches on to choose its form, so these
     * strings must match its cases exactly.
     */
    private void openSettingPage(String extra) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture", extra);
        startNewActivityWithIntent(NovaSSIDActivity.class, intent);
    }

    /**
     * Bound through NovaWifiActivity_ViewBinding rather than set in initView.
     */
    @OnClick({R.id.hi_password_set, R.id.hi_ssid_set, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_password_set:
                openSettingPage("passwordactivity");
                break;
            case R.id.hi_ssid_set:
                openSettingPage("ssidactivity");
                break;
            case R.id.ijk_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The request starts before the title is set. The reply arrives later through
        // showCurrentWifi, so the name and password views are not filled until then.
        commandClient.getWifiConfig(1,3029,new CamObserver<CamWiFiCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {
                Log.d("ltnq", e.toString());
            }

            @Override
            protected void onSuccess(CamWiFiCmdBean camWiFiCmdBean) {
                showCurrentWifi(camWiFiCmdBean);
            }
        });
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }


    /**
     * The name comes from the phone's current connection, not from the reply, so it is whatever
     * network the phone is joined to at that moment.
     */
    private void showCurrentWifi(CamWiFiCmdBean camWiFiCmdBean) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID wraps a UTF-8 name in double quotes, so "\"CAM-1234\"" becomes CAM-1234 after
        // the replace calls below.
        String ssid = wifiInfo.getSSID();
        int networkId = wifiInfo.getNetworkId();
        // On Android 10 and later the name is used as getConnectionInfo returns it; older versions
        // look it up among the configured networks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String nova_wifi = "12345678";
            final WifiNetworkSuggestion wifiNetworkSuggestion =
                    new WifiNetworkSuggestion.Builder()
                            .setSsid(ssid)
                            .setWpa2Passphrase(nova_wifi)
                            .build();
            final List<WifiNetworkSuggestion> suggestionList = new ArrayList<WifiNetworkSuggestion>();
            suggestionList.add(wifiNetworkSuggestion);
            HiSettingPresenter.wifiInfo.setWifissid(ssid.replace("\"", ""));
            HiSettingPresenter.wifiInfo.setWifiPassword(camWiFiCmdBean.getPass());
            hi_ssid_get.setText(ssid.replace("\"", ""));
            hi_ssid_pass_get.setText(camWiFiCmdBean.getPass());

        } else {
            // getConfiguredNetworks may return null. In that case nothing is stored or shown, and
            // the same happens when no entry has the connected networkId.
            final List<WifiConfiguration> existingNetworks = wifiManager.getConfiguredNetworks();
            if (existingNetworks != null) {
                Iterator<WifiConfiguration> iter = existingNetworks.iterator();
                while (iter.hasNext()) {
                    WifiConfiguration config = iter.next();
                    if (config.networkId == networkId) {
                        HiSettingPresenter.wifiInfo.setWifissid(config.SSID.replace("\"", ""));
                        HiSettingPresenter.wifiInfo.setWifiPassword(camWiFiCmdBean.getPass());
                        hi_ssid_get.setText(config.SSID.replace("\"", ""));
                        hi_ssid_pass_get.setText(camWiFiCmdBean.getPass());
                        // Stops at the first configuration whose id matches the connected network.
                        return;
                    }
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }
}
