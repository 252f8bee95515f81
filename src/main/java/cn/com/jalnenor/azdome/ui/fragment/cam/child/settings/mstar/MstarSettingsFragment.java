/*
 * A settings screen for one camera family. Each time the fragment resumes, it asks the camera for
 * its whole "Camera.Menu.*" listing and keeps the video resolution and exposure values in two
 * fields. A click on a row does one of four things: it opens a list activity that is handed the
 * matching stored value, it opens the SSID activity, or it asks for confirmation before sending
 * the SD card format command. The two fields are shared between the menu read and openSettingList,
 * so a list opened before the first successful read receives null.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

/**
 * M-STAR camera settings fragment.
 */
public class MstarSettingsFragment extends BaseCompatFragment {

    /**
     * One requester serves both the menu read and the format command for the whole life of the
     * fragment.
     */
    private CamRequester cameraClient = new CamRequester();
    /**
     * Both are written only by loadCameraMenu's success callback and read by openSettingList.
     */
    private String resolutionValue, exposureValue;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // The colour scheme depends on AppConfig.wifiConnected as it is at the moment the bar is
        // set up. It is not re-evaluated later.
        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false)
                    .statusBarColor(R.color.ic_connection_cam);
        } else {
            mImmersionBar.statusBarDarkFont(true)
                    .statusBarColor(R.color.ic_toolbar_);
        }
        mImmersionBar.fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        CalveRelLog.logError("MstarSettingFragment", "initView");
        String[] m_star_resolution_values = null;
        // Three device names use the "m_star_resolution_lists" array, and every other name uses
        // "m_star_resolution_list".
        if ("BL980WiFi".equals(AppConfig.deviceName) ||
                "BL990WiFi".equals(AppConfig.deviceName) ||
                "S6".equals(AppConfig.deviceName)) {
            m_star_resolution_values = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else {
            m_star_resolution_values = getResources().getStringArray(R.array.m_star_resolution_list);
        }

        String[] m_star_exposure_values = getResources().getStringArray(R.array.m_star_exposure_list);

        WifiManager wifimanage = (WifiManager) mActivity.getApplicationContext().getSystemService("wifi");
        // WifiManager returns a UTF-8 SSID wrapped in double quotes, so the quotes are stripped
        // here.
        String ssid = wifimanage.getConnectionInfo().getSSID().replace("\"", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on every resume refreshes the stored values after a list activity returns.
        loadCameraMenu();
    }

    @OnClick({R.id.mstar_resolution_set, R.id.mstar_exposure_set,
            R.id.mstar_ssid_set, R.id.mstar_format_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mstar_resolution_set:
                // The string key decides which stored value openSettingList attaches, and the
                // number is the request code passed to startActivityForResult.
                openSettingList("resolution", 31);
                break;

            case R.id.mstar_exposure_set:
                openSettingList("exposure", 32);
                break;

            case R.id.mstar_ssid_set:
                startNewActivity(MstarSSIDActivity.class);
                break;

            case R.id.mstar_format_set:
                showFormatConfirm();
                break;
        }
    }

    /**
     * Reads the current resolution and exposure values from the camera menu.
     */
    private void loadCameraMenu() {
        cameraClient.sendCommand("get", "Camera.Menu.*", new CamObserver<String>() {
            @Override
            protected void onSuccess(String status) {
                // Every line is checked against both keys with contains, and a later matching line
                // overwrites an earlier one. For example, the line "Camera.Menu.EV=+1" leaves
                // exposureValue as "+1".
                String[] lines = status.split("\\n");
                for (String item : lines) {
                    if (item.contains("Camera.Menu.VideoRes=")) {
                        resolutionValue = item.replace("Camera.Menu.VideoRes=", "");
                    }
                    if (item.contains("Camera.Menu.EV=")) {
                        exposureValue = item.replace("Camera.Menu.EV=", "");
                    }
                }
            }

            // If the request fails, the previously stored values are kept, including null if no
            // read has succeeded yet.
            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Formats the SD card: shows a wait dialog, sends the format command
     * and reports the result with a toast.
     */
    private void formatSdCard(ConfirmDialog mFormatConfirm) {
        // The wait dialog opens before the command is sent, and both callbacks close it with
        // TipDialog.dismiss().
        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) mActivity, R.string.settings_in_settings);
        cameraClient.setConfig("set", "SD0", "format", new CamObserver<String>() {
            @Override
            protected void onSuccess(String httpResponse) {
                TipDialog.dismiss();
                ToastHelper.showShortRes(R.string.note_settings_done);
            }

            @Override
            protected void onFailure(Throwable e) {
                TipDialog.dismiss();
                ToastHelper.showLongRes(R.string.mstar_settings_restart_format_fail);
            }
        });
        // The confirm dialog closes as soon as the command is sent, without waiting for the reply;
        // the wait dialog covers the time until the reply arrives.
        mFormatConfirm.dismiss();
    }

    /**
     * The cancel action only closes the dialog, while the confirm action hands the same dialog to
     * formatSdCard, which closes it.
     */
    private void showFormatConfirm() {
        ConfirmDialog mFormatConfirm = ConfirmDialog.create(mActivity);
        mFormatConfirm.showConfirm(mFormatConfirm,false,0,
                R.string.settings_f_tf_undone,0,
                () -> mFormatConfirm.dismiss(),
                () -> formatSdCard(mFormatConfirm));
    }

    private void openSettingList(String mstarSetting, int requestCode) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", mstarSetting);

        // Only the "resolution" and "exposure" keys add the position extra; any other key sends
        // just the setting name.
        if ("resolution".equals(mstarSetting)) {
            intent.putExtra("arg_key_mstar_setting_position", resolutionValue);
        }

        if ("exposure".equals(mstarSetting)) {
            intent.putExtra("arg_key_mstar_setting_position", exposureValue);
        }

        startActivityForResult(intent, requestCode);
        // The slide animation is applied right after the activity start so that it takes effect
        // for this transition.
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
}
