/*
 * Shows a single-choice list of camera resolution or exposure values, sends the tapped value to
 * the camera, and returns the last accepted value to the caller. initData reads the setting key
 * and current value from the intent, picks the value list by key and by AppConfig.deviceName, and
 * marks the row equal to the current value. The adapter's click callback calls onListItemClicked,
 * which routes the row through sendResolution or sendExposure to sendSettingValue. That method
 * moves selectedIndex only when the camera's reply contains OK, and otherwise restores the row
 * marks. Back returns settingValues at selectedIndex in the "value" extra.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.camera.adapter.ResolutionAdapter;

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
 * Modstar分辨率/曝光设置页面
 */
public class MstarSettinglistActivity extends BaseCompatActivity {

    private ResolutionAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.mstar_setting_text)
    TextView mstar_setting_text;
    /**
     * Created in initData and used only by sendSettingValue.
     */
    private CamRequester client;
    /**
     * Either "resolution" or "exposure"; it chooses the title, the value list and which send
     * method a click takes.
     */
    private String settingKey;
    /**
     * The current value passed in by the caller, compared with each entry of settingValues to find
     * the starting row.
     */
    private String settingPosition;
    private List<String> settingValues;
    private ArrayList<ResolutionBean> resolutionList = new ArrayList<>();
    /**
     * selectedPosition is the last clicked row. selectedIndex is the last row the camera accepted
     * and is what back returns.
     */
    private int selectedPosition = 0;
    /**
     * Not changed anywhere in this class, so both back paths set the result with code 0.
     */
    private int resultCode = 0;
    /**
     * Stays 0 when no entry matches settingPosition, so back would then return the first value in
     * the list.
     */
    private int selectedIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (AppConfig.wifiConnected) {
            mstar_setting_text.setTextColor(getResources().getColor(R.color.white));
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

        Intent intent = getIntent();
        if (intent != null) {
            // The title switch and the matching loop below both read these two extras.
            settingKey = intent.getStringExtra("arg_key_mstar_setting");
            settingPosition = intent.getStringExtra("arg_key_mstar_setting_position");
        }
        client = new CamRequester();

        /**
         * 根据传入的值设置title
         */
        switch (settingKey) {
            case "resolution":
                mstar_setting_text.setText(getResources().getString(R.string.settings_resolution));
                /**
                 * 区分是哪一款MStar设备
                 */
                if ("BL980WiFi".equals(AppConfig.deviceName) || "BL990WiFi".equals(AppConfig.deviceName) || "S6".equals(AppConfig.deviceName)) {
                    settingValues = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists));
                } else {
                    settingValues = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));
                }
                break;

            case "exposure":
                mstar_setting_text.setText(getResources().getString(R.string.settings_exposure));
                settingValues = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list));
                break;
        }

        /**
         * 查询当前的分辨率/曝光值，选中自然要选中选中当前值
         */
        for (int i = 0; i < settingValues.size(); i++) {
            if (settingPosition.equals(settingValues.get(i))) {
                selectedIndex = i;
                resolutionList.add(new ResolutionBean(getApplicationContext(), settingValues.get(i), true));
            } else {
                resolutionList.add(new ResolutionBean(getApplicationContext(), settingValues.get(i), false));
            }
        }
        // The toolbar back view and the hardware back key both end in setResultAndFinish with the
        // same value.
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    /**
     * 重写返回按钮，返回至相应的页面
     */
    private void onBackClicked(View view) {
        // Returns the value of the last row the camera accepted.
        setResultAndFinish(settingValues.get(selectedIndex), resultCode);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps resolutionList itself, so sendSettingValue can change the row marks in
        // that list and then refresh with notifyDataSetChanged.
        adapter = new ResolutionAdapter(resolutionList);
        rv.setAdapter(adapter);
        adapter.setResolutionListener(this::onListItemClicked);
    }

    /**
     * @param position 具体项数
     */
    private void onListItemClicked(List resolutions, View view, int position) {
        // Recorded before the camera replies.
        selectedPosition = position;
        // A click with any other key sends nothing.
        switch (settingKey) {
            case "resolution":
                sendResolution(position);
                break;
            case "exposure":
                sendExposure(position);
                break;
        }
    }

    /**
     * 发送曝光参数
     */
    private void sendExposure(int position) {
        // Rows 0 to 12 map in order to the thirteen EV codes; for example, row 6 sends EV0. Type 2
        // makes sendSettingValue use the EV key, and a position outside 0 to 12 sends nothing.
        switch (position) {
            case 0:
                sendSettingValue(2, "EVN200", position);
                break;
            case 1:
                sendSettingValue(2, "EVN167", position);
                break;
            case 2:
                sendSettingValue(2, "EVN133", position);
                break;
            case 3:
                sendSettingValue(2, "EVN100", position);
                break;
            case 4:
                sendSettingValue(2, "EVN067", position);
                break;
            case 5:
                sendSettingValue(2, "EVN033", position);
                break;
            case 6:
                sendSettingValue(2, "EV0", position);
                break;
            case 7:
                sendSettingValue(2, "EVP033", position);
                break;
            case 8:
                sendSettingValue(2, "EVP067", position);
                break;
            case 9:
                sendSettingValue(2, "EVP100", position);
                break;
            case 10:
                sendSettingValue(2, "EVP133", position);
                break;
            case 11:
                sendSettingValue(2, "EVP167", position);
                break;
            case 12:
                sendSettingValue(2, "EVP200", position);
                break;
        }
    }

    /**
     * 发送分辨率参数
     */
    private void sendResolution(int position) {
        /**
         *区分modstar设备
         */
        if ("BL980WiFi".equals(AppConfig.deviceName) || "BL990WiFi".equals(AppConfig.deviceName) || "S6".equals(AppConfig.deviceName)) {
            // Row indexes follow the list chosen in initData. On the three named models row 1
            // sends 1080P30, while on other models row 1 sends 720P30; positions past the list
            // send nothing.
            switch (position) {
                case 0:
                    sendSettingValue(1, "1296P30", position);
                    break;
                case 1:
                    sendSettingValue(1, "1080P30", position);
                    break;
                case 2:
                    sendSettingValue(1, "720P30", position);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    sendSettingValue(1, "1080P30", position);
                    break;
                case 1:
                    sendSettingValue(1, "720P30", position);
                    break;
            }
        }

    }

    private void sendSettingValue(int type, String value, int position) {
        // Tapping the row the camera last accepted sends no request.
        if (selectedIndex == position) {
            return;
        }
        // Type 1 maps to the Videores key and any other type maps to EV.
        String key = (type == 1) ? "Videores" : "EV";
        client.setConfig("set", key, value, new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable t) {
                // A failed request only shows a toast; selectedIndex and the row marks stay as
                // they are.
                ToastHelper.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String s) {
                // Only a reply containing OK counts as accepted. The tapped row then becomes
                // selectedIndex, which is the value back will return.
                if (s.contains("OK")) {
                    selectedIndex = position;
                    ToastHelper.showShortRes(R.string.note_settings_done);
                } else {
                    ToastHelper.showShortRes(R.string.note_not_support);
                    // For any other reply the marks are reset so that only selectedIndex is
                    // selected. For example, tapping row 2 while row 0 is the accepted row leaves
                    // row 0 marked.
                    for (int i = 0; i < settingValues.size(); i++) {
                        if (selectedIndex == i) {
                            resolutionList.get(i).setSelected(true);
                        } else {
                            resolutionList.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setResultAndFinish(String value, int resultCode) {
        // The caller reads the chosen value from the "value" extra.
        Intent result = new Intent();
        result.putExtra("value", value);
        setResult(resultCode, result);
        finish();
    }

    /**
     * 监听返回键，将所选分辨率/曝光值显示至上一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed after finishing, so the result set in setResultAndFinish is what the
        // caller receives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultAndFinish(settingValues.get(selectedIndex), resultCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
