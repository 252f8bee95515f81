/*
 * Shows the choices for one camera setting as a single-select list and sends the tapped choice to
 * the camera over HTTP. The launching intent supplies the choices, a numeric command id and a
 * fallback title. The command id picks the title, keys the last saved value in PrefsHelper and
 * goes with every request. initData builds one row per choice, marks the row whose list position
 * matches the saved value, and hands the rows to ResolutionAdapter. A tap passes through
 * onItemClicked to sendSetting, and only a successful reply stores the new value and shows a
 * confirmation toast.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.api.CamApi;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.nova.ResolutionAdapter;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import common.logging.core.LogUtil;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NovaSettinglistActivity extends BaseCompatActivity {


    @BindView(R.id.rv)
    RecyclerView rv_recycler; //recyclerview
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    private String settingText = "";
    /**
     * Choices taken from the intent extra "NovaSetting"; initData iterates over them, so the extra
     * has to hold a list.
     */
    private List<NovaCamSettingItemBean> settingItems; //sets of items
    /**
     * Rows shown by the adapter, one for each entry of settingItems, built once in initData.
     */
    private List<NovaCamRecyItemBean> recyItems = new ArrayList<>();

    private ResolutionAdapter adapter;
    private PrefsHelper settingStore;
    /**
     * Camera command id from the intent, 0 if absent; it is both the request parameter and, as its
     * decimal string, the preference key.
     */
    private int cmd;
    /**
     * List index of the row to mark as selected, derived from the stored value in initData.
     */
    private int position = 0;


    /**
     * Both branches pass the row's index string so that onSettingSaved can store it; only the
     * numeric argument sent to the camera differs.
     */
    private void onItemClicked(List dataList, View itemView, int position) {
        // for resolution the item index itself is sent as the value
        if (cmd == 2002) {
            sendSetting(((NovaCamRecyItemBean) dataList.get(position)).getmIndex(),
                    Integer.parseInt(((NovaCamRecyItemBean) dataList.get(position)).getmIndex()));
        } else {
            // Other commands send the row's list position instead, e.g. 2 for the third row, while
            // still saving the row's index string.
            sendSetting(((NovaCamRecyItemBean) dataList.get(position)).getmIndex(), position);
        }
    }

    private void onBackClicked(View view) {

        finish();
    }

    @SuppressLint("CheckResult")
    private void sendSetting(String settingData, int arg) {
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class)
                .getListCmdWithPar(1, cmd, arg)
                .compose(RxSchedulers.ioToMain())
                .subscribe(xmlResult -> onSettingSaved(settingData, xmlResult),
                        throwable -> ToastHelper.showShortRes(R.string.dash_setting_error));
    }

    private void onSettingSaved(String data, CamListCmdBean result) {
        // Saves the chosen index string under the command id, which initData reads back next time
        // to pick the selected row.
        settingStore.putString2(String.valueOf(cmd), data);
        ToastHelper.showShortRes(R.string.dash_setting_toast);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        // This chain runs after the branch above and sets the red status bar colour and window
        // fitting before init() applies them.
        mImmersionBar.statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    protected void initView(Bundle arg) {
        // The adapter reports each tap with its data list, the item view and the tapped position;
        // this listener forwards them to onItemClicked.
        adapter.setListener((dataList, itemView, position) -> onItemClicked(dataList, itemView, position));
        ijk_back.setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before anything below reads it; onSettingSaved also writes through this
        // instance, so it must exist before any tap succeeds.
        settingStore = new PrefsHelper(this, true);
        if (getIntent() != null) {
            settingItems = (List<NovaCamSettingItemBean>) (getIntent().getSerializableExtra("NovaSetting"));
            cmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
            settingText = getIntent().getStringExtra("NovaSetting_text");
        }

        // Chooses the screen title from the command id, and unknown ids fall back to the text
        // passed in the intent; 2003 and 2012 both show the loop recording title.
        switch (cmd) {
            case 2002:  //分辨率
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_resolution));
                break;
            case 2003:  //循环录像
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_loop_recording));
                break;
            case 2004:  //wdr
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_wdr));
                break;
            case 2005:  //曝光
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_exposure));
                break;
            case 2006:  //车检
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.cam_settings_detection));
                break;
            case 2007:  //录音
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.cam_settings_record));
                break;
            case 2008:  //时间戳
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_time_stamp));
                break;
            case 3007:  //自动关机
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_auto_power_off));
                break;
            case 3008:  //语言
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.dash_language));
                break;
            case 3009:  //制式
                hi_setting_text.setText(R.string.settings_tv_system);
                break;
            case 3028:  //画中画
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.live_pip));
                break;
            case 6800:  //GPS
                hi_setting_text.setText(R.string.settings_gps_info);
                break;
            case 2011:  //灵敏度
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_g_sensor_sensitivity));
                break;
            case 2012:  //循环录像
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_loop_recording));
                break;
            case 6814:  //声控
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_voice_control_describe));
                break;
            case 6806:  //时区
                hi_setting_text.setText(R.string.hi_setting_bean_timezone_setting);
                break;
            case 6807:  //音量
                hi_setting_text.setText(R.string.hi_setting_bean_volume);
                break;
            case 3101:  //停车监控
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_parking_mode));
                break;
            case 1002:  //图片质量
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_photo_quality));
                break;
            default:
                hi_setting_text.setText(settingText);
        }

        // If nothing has been saved for this command, the value is "1", so a fresh setting marks
        // the second row; a non-numeric stored value would make parseInt throw
        // NumberFormatException.
        position = Integer.parseInt(settingStore.getString(String.valueOf(cmd), "1"));

        int temp = Integer.parseInt(settingStore.getString(String.valueOf(cmd), "1"));
        Log.d("ltnq", String.valueOf(cmd));
        LogUtil.debug("posion:" + settingStore.getString(String.valueOf(cmd), "1"));

        for (int i = 0; i < settingItems.size(); i++) {

            // stored resolution values 13 and 14 map to the first two list entries
            if (cmd == 2002) {
                // The remap changes position only on the first pass; after that it is 0 or 1 and
                // neither check matches again. Example: stored "14" gives position 1, so the
                // second row is marked.
                if (position == 13) {
                    position = 0;
                } else if (position == 14) {
                    position = 1;
                }
            }
            // Each row gets the choice's index as text, its id, and a selected flag that is true
            // only where the list position equals position; if position is out of range, no row is
            // selected.
            recyItems.add(new NovaCamRecyItemBean(String.valueOf(settingItems.get(i).getIndex()), settingItems.get(i).getId(), position == i ? true : false));
        }


        rv_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created only here, after all rows are built.
        adapter = new ResolutionAdapter(recyItems);
        rv_recycler.setAdapter(adapter);
    }
}
