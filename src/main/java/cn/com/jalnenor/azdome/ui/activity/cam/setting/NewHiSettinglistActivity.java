/*
 * Shows the options of one camera setting as a single-choice list and passes a tapped option to
 * SettingDispatcher. initData reads the command, title, current value and type from the intent. It
 * then builds the rows from the static option lists held by NewHiSettingsFragment, marking the row
 * whose id equals the current value. A tap records the row and its value and calls applySetting.
 * The list marks are redrawn when an RxBus event with code 10086 arrives, which this activity
 * receives while registered between onStart and onDestroy. Back returns resultValue to the caller
 * with result code 1.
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

import app.settings.SettingDispatcher;
import app.camera.adapter.ResolutionAdapter;

import butterknife.BindView;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.ResourceHelper;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hi摄像头设置项选择页面
 */
public class NewHiSettinglistActivity extends BaseCompatActivity {

    /**
     * Starts as the incoming value, so backing out without a tap returns what the caller passed
     * in. After a tap it holds the row's display text from getResolutionText.
     */
    private String resultValue;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    private String settingType;
    ResolutionAdapter adapter;
    private String settingValue;
    private int settingCommand;
    private ArrayList<ResolutionBean> resolutionList = new ArrayList<>();
    private SettingDispatcher settingClient = new SettingDispatcher();
    /**
     * Set in initData: true when the title extra equals the parking-mode string resource.
     */
    public boolean isParkingMode = false;
    /**
     * Stays -1 until a row is tapped, and setAdapterCheckBox does nothing while it is -1.
     */
    int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            settingCommand = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            String stringExtra = intent.getStringExtra("arg_key_hi_setting");
            isParkingMode = stringExtra.equals(ResourceHelper.getStringRes(R.string.settings_parkingmode));
            hi_setting_text.setText(stringExtra);
            settingValue = intent.getStringExtra("arg_key_hi_setting_value");
            resultValue = intent.getStringExtra("arg_key_hi_setting_value");
            settingType = intent.getStringExtra("arg_key_hi_setting_type");
        }

        LogUtil.debug("type:" + settingType + ";" + settingCommand);

        // For command 1002 the rows come from valueOptions, with each element cast to the bean
        // class chosen by settingType; every other command reads optionList. A settingType other
        // than 00, 01, 10 or 11 adds no rows.
        if (settingCommand == 1002) {
            switch (settingType) {
                case "00":
                    // Each row is marked when its id equals settingValue, so the row matching the
                    // incoming value starts checked.
                    for (int i = 0; i < NewHiSettingsFragment.valueOptions.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) NewHiSettingsFragment.valueOptions.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) NewHiSettingsFragment.valueOptions.get(i)).getId().equals(settingValue)));
                    }
                    break;
                case "01":
                    for (int i = 0; i < NewHiSettingsFragment.valueOptions.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) NewHiSettingsFragment.valueOptions.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) NewHiSettingsFragment.valueOptions.get(i)).getId().equals(settingValue)));
                    }
                    break;
                case "10":
                    for (int i = 0; i < NewHiSettingsFragment.valueOptions.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) NewHiSettingsFragment.valueOptions.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) NewHiSettingsFragment.valueOptions.get(i)).getId().equals(settingValue)));
                    }
                    break;
                case "11":
                    for (int i = 0; i < NewHiSettingsFragment.valueOptions.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) NewHiSettingsFragment.valueOptions.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) NewHiSettingsFragment.valueOptions.get(i)).getId().equals(settingValue)));
                    }
                    break;
            }
        } else {
            for (int i = 0; i < NewHiSettingsFragment.optionList.size(); i++) {
                resolutionList.add(new ResolutionBean(getApplicationContext(), NewHiSettingsFragment.optionList.get(i).getId(), NewHiSettingsFragment.optionList.get(i).getId().equals(settingValue)));
            }
        }

        ijk_back.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finishWithResult(resultValue);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResolutionAdapter(resolutionList);
        rv.setAdapter(adapter);
        adapter.setResolutionListener(this::onItemSelected);
    }

    private void onItemSelected(List resolutions, View view, int position) {
        // Both values come from the tapped row: settingValue is the id sent to the dispatcher, and
        // resultValue is the text returned on back.
        settingValue = ((ResolutionBean) resolutions.get(position)).getResolution();
        resultValue = ((ResolutionBean) resolutions.get(position)).getResolutionText();
        selectedIndex = position;
        // This method does not change the marks. They are redrawn from selectedIndex by
        // setAdapterCheckBox when the code 10086 event arrives.
        settingClient.applySetting(NewHiSettinglistActivity.this, settingCommand, position, settingValue, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart, so bus events stop once the activity is
        // destroyed.
        RxBus.getInstance().unregister(NewHiSettinglistActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers on every onStart, so the activity also receives bus events after coming back
        // from the background.
        RxBus.getInstance().register(NewHiSettinglistActivity.this);
    }

    private void finishWithResult(String resultValue) {
        Intent result = new Intent();
        // The caller reads the value from arg_key_hi_setting_result; this method always uses
        // result code 1.
        result.putExtra("arg_key_hi_setting_result", resultValue);
        setResult(1, result);
        finish();
    }

    @Subscribe(code = 10086)
    public void setAdapterCheckBox(){
        // Skipped until a row has been tapped or while the adapter has no list. Otherwise it
        // clears every mark and sets only the tapped row; for example, after tapping row 3, row 3
        // is the single checked row.
        if(selectedIndex != -1 && adapter.getResolutions() != null){
            for(int i = 0;i < adapter.getItemCount();i++){
                ((ResolutionBean) adapter.getResolutions().get(i)).setSelected(false);
            }
            ((ResolutionBean) adapter.getResolutions().get(selectedIndex)).setSelected(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 监听返回键，将所选值显示至上一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both back paths return resultValue through finishWithResult.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(resultValue);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
