/*
 * Turns the cached menu topics in CalveRelApplication into a flat list of rows, shows them in a
 * RecyclerView and routes each tap by the row's cmd code. Option lists and the license plate
 * screen open as activities for result. Other codes open info screens or confirm dialogs, or send
 * a time update, a reset or a config fetch. initData must run before initView, because initView
 * only attaches listeners to the adapter that initData built. The tapped row is kept in fields so
 * onActivityResult can rebuild that row with the returned value. Reset work is posted to a
 * background HandlerThread that is quit in onDestroyView.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import app.camera.adapter.SettingsAdapter;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.settings.SettingDispatcher;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.azdome.utils.CameraSocketSender;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for the cameras: each row comes from CalveRelApplication.hiMainTopics, its
 * current value comes from CalveRelApplication.hiCurrentValues, and changes are sent to the camera
 * through SettingDispatcher or CamRequester.
 */
public class NewHiSettingsFragment extends BaseCompatFragment {

    /**
     * Filled by the generated view binding and set back to null when it unbinds.
     */
    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;
    private SettingsAdapter adapter;
    /**
     * Holds header rows (subtopic only) mixed with item rows, so an index here is the same as the
     * adapter position; onActivityResult replaces an entry by that position both here and in the
     * adapter.
     */
    private List<HiSettingBean> settingList = new ArrayList<>();
    /**
     * Public and static; replaced by the tapped item's option list just before the generic
     * option-list activity is opened.
     */
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> optionList = new ArrayList<>();
    /**
     * Set by openOptionList to one of the four mode and camera option lists of the tapped item.
     */
    public static List<?> valueOptions = new ArrayList<>();

    /**
     * Runs on the HandlerThread started in initData, so it stays null until initData has run.
     */
    private Handler cgiHandler;
    private SettingDispatcher settingsRequest = new SettingDispatcher();
    private CamRequester cgiClient = new CamRequester();

    /**
     * The id of the current-values entry whose cmd matches the last tapped row; onActivityResult
     * compares the returned value against it.
     */
    private String currentValue;
    private int settingId = 0;
    private int cmd = 0;
    private int position = 0;
    private int itemIndex = 0;
    private String settingName;
    private String switchValue;


    /**
     * The key is passed unchanged to onConfirmClicked, where it selects the action; only the OK
     * button has a listener.
     */
    private void showConfirmDialog(String title, String key) {
        MessageDialog.show((AppCompatActivity) mActivity,
                getResources().getString(R.string.album_note),
                title,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((dialog, v) -> onConfirmClicked(key, dialog, v));
    }

    /**
     * Builds a two-digit key from the current values with cmd 1001 and 1033, then opens the
     * option-list activity once for each current value whose cmd equals the row's cmd, passing
     * that key as the type. The choice of list is made again for every later entry once both
     * digits are known, so the last entries in hiCurrentValues decide.
     */
    private void openOptionList(List list, int i) {

        String type = null;
        String id_type = null;
        for (HiGetSettingBean.CurrentValuesBean value : CalveRelApplication.hiCurrentValues) {
            switch (value.getCmd()) {
                case 1001:
                    // Any id other than NORM_REC counts as "1".
                    if (value.getId().equals("NORM_REC")) {
                        id_type = "0";
                    } else {
                        id_type = "1";
                    }
                    break;
                case 1033:
                    type = value.getId();
                    break;
            }
            // first digit: recording or photo mode, second digit: front or rear camera
            if (id_type != null && type != null) {
                // Example: cmd 1001 with NORM_REC gives "0", and cmd 1033 with id "1" gives "1",
                // so the key is "01" and the rear recording list is chosen. Any other key leaves
                // valueOptions as it was.
                switch (id_type + type) {
                    case "00":
                        // The row's id indexes hiMainTopics and the row's item indexes that
                        // topic's item list, matching how initData built the rows.
                        valueOptions = ((HiSettingListBean.MainTopicBean.ItemBean) CalveRelApplication.hiMainTopics
                                .get(((HiSettingBean) list.get(i)).getId()).getItem()
                                .get(((HiSettingBean) list.get(i)).getItem())).getRecFront();
                        break;
                    case "01":
                        valueOptions = ((HiSettingListBean.MainTopicBean.ItemBean) CalveRelApplication.hiMainTopics
                                .get(((HiSettingBean) list.get(i)).getId()).getItem()
                                .get(((HiSettingBean) list.get(i)).getItem())).getRecBack();
                        break;
                    case "10":
                        valueOptions = ((HiSettingListBean.MainTopicBean.ItemBean) CalveRelApplication.hiMainTopics
                                .get(((HiSettingBean) list.get(i)).getId()).getItem()
                                .get(((HiSettingBean) list.get(i)).getItem())).getPhotoFront();
                        break;
                    case "11":
                        valueOptions = ((HiSettingListBean.MainTopicBean.ItemBean) CalveRelApplication.hiMainTopics
                                .get(((HiSettingBean) list.get(i)).getId()).getItem()
                                .get(((HiSettingBean) list.get(i)).getItem())).getPhotoBack();
                        break;
                }

            }
        }

        // One activity is started for each matching entry, and currentValue keeps the id of the
        // last one.
        for (HiGetSettingBean.CurrentValuesBean b : CalveRelApplication.hiCurrentValues) {
            if (b.getCmd() == ((HiSettingBean) list.get(i)).getCmd()) {
                currentValue = b.getId();
                openSettingListActivity(((HiSettingBean) list.get(i)).getName(),
                        ((HiSettingBean) list.get(i)).getCmd(),
                        b.getId(),
                        id_type + type);
            }
        }
    }

    /**
     * The loading dialog is shown first. On the reset path restartToMain dismisses it, and on the
     * format path each callback in fetchSettings dismisses it.
     */
    private boolean onConfirmClicked(String key, BaseDialog baseDialog, View v) {

        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);

        switch (key) {
            case "hi_reset_set":
                // The send runs on the background handler thread. The restart is queued to the UI
                // thread straight away and does not wait for the send to finish.
                cgiHandler.post(() -> CameraSocketSender.sendNoReply("/reset.cgi?", "192.168.0.1"));
                mActivity.runOnUiThread(this::restartToMain);
                break;
            case "hi_format_set":
                fetchSettings();
                break;
        }
        return false;
    }

    /**
     * Saves the tapped row's id, position, item index, cmd, name and switch value first, so
     * onActivityResult can rebuild the row later. A cmd 1002 row opens the mode-specific list, and
     * then the generic check below still runs for it.
     */
    private void onItemClick(List list, int i) {
        CalveRelLog.logDebug("ltnq list", list.get(i).toString());
        settingId = ((HiSettingBean) list.get(i)).getId();
        position = i;
        itemIndex = ((HiSettingBean) list.get(i)).getItem();
        cmd = ((HiSettingBean) list.get(i)).getCmd();
        settingName = ((HiSettingBean) list.get(i)).getName();
        switchValue = ((HiSettingBean) list.get(i)).getSwitch();
        if (((HiSettingBean) list.get(i)).getCmd() == 1002) {
            openOptionList(list, i);
        }

        // Items that have options open the generic list with type "0", unless their cmd is 1023,
        // 1029, 1030 or 1031. Those four cmds, and items without options, go to the switch on cmd
        // instead.
        if (((HiSettingListBean.MainTopicBean.ItemBean) CalveRelApplication.hiMainTopics.get(((HiSettingBean) list.get(i)).
                getId()).getItem().get(((HiSettingBean) list.get(i)).getItem())).getOption() != null && ((HiSettingBean) list.get(i)).
                getCmd() != 1023 && ((HiSettingBean) list.get(i)).getCmd() != 1029 && ((HiSettingBean) list.get(i)).getCmd() != 1030
                && ((HiSettingBean) list.get(i)).getCmd() != 1031) {
            optionList = ((HiSettingListBean.MainTopicBean.ItemBean) CalveRelApplication.hiMainTopics.get(((HiSettingBean) list.get(i)).
                    getId()).getItem().get(((HiSettingBean) list.get(i)).getItem())).getOption();
            for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {
                if (bean.getCmd() == ((HiSettingBean) list.get(i)).getCmd()) {
                    currentValue = bean.getId();
                    openSettingListActivity(((HiSettingBean) list.get(i)).getName(),
                            ((HiSettingBean) list.get(i)).getCmd(),
                            bean.getId(), "0");
                }
            }
        } else {
            switch (((HiSettingBean) list.get(i)).getCmd()) {
                // After the user confirms, sendSettings sends the phone's current timestamp and
                // time zone name.
                case 1023:
                    MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note),
                            mActivity.getResources().getString(R.string.calverel_time),
                            mActivity.getResources().getString(R.string.cam_album_confirm),
                            mActivity.getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((dialog, v) ->

                                sendSettings(dialog, v)
                            );
                    break;

                case 1027:
                    for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {
                        if (bean.getCmd() == ((HiSettingBean) list.get(i)).getCmd()) {
                            currentValue = bean.getId();
                            // The screen is chosen by a substring match on AppConfig.wifiPassword.
                            // Both screens use request code 1 and receive the current value as an
                            // extra.
                            if (AppConfig.wifiPassword.contains("Z320") || AppConfig.wifiPassword.contains("HIS83-ZX") || AppConfig.wifiPassword.contains("Z380")) {
                                Intent intent = new Intent(getContext(), HiLicensePlateActivity.class);
                                intent.putExtra("arg_key_hi_setting_value", currentValue);
                                startActivityForResult(intent, 1);
                                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                            } else {
                                Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                                intent.putExtra("arg_key_hi_setting_value", currentValue);
                                startActivityForResult(intent, 1);
                                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    break;

                case 1026:
                    Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                    intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    break;
                case 1028:
                    // With a null protocolVersion the tap does nothing. "0" shows a no-card toast,
                    // "1" opens the storage info screen and "2" to "4" show a different toast; any
                    // other value does nothing.
                    if (AppConfig.protocolVersion == null) break;
                    switch (AppConfig.protocolVersion) {
                        case "0":
                            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                            Intent tfIntent = new Intent(getActivity(), NewHiSGActivity.class);
                            tfIntent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                            startActivity(tfIntent);
                            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            ToastHelper.showShort(getResources().getString(R.string.note_f_tf_card));
                            break;
                    }
                    break;

                case 1029:
                    if (AppConfig.protocolVersion == null) break;
                    // The format confirmation is offered only for versions "1" to "4".
                    switch (AppConfig.protocolVersion) {
                        case "0":
                            ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                            break;
                    }
                    break;

                case 1030:
                    showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                    break;

                case 1031:
                    startNewActivity(NewHiWifiActivity.class);
                    break;

                case 1032:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("NovaAbout", true);
                    startNewActivityWithBundle(HiPersonalAboutActivity.class, bundle);
                    break;

            }
        }
    }

    /**
     * Flips item_title between "1" and "0", where any value other than "1" becomes "1". It then
     * sends the row's cmd with the checked state through applySetting without waiting for a reply.
     */
    private void onItemSwitch(List list, int i, boolean isChecked) {

        if (((HiSettingBean) list.get(i)).getItem_title().equals("1")) {
            ((HiSettingBean) list.get(i)).setItem_title("0");
        } else {
            ((HiSettingBean) list.get(i)).setItem_title("1");
        }
        Log.d("ltnq switch", String.valueOf(((HiSettingBean) list.get(i)).getCmd()));
        settingsRequest.applySetting(CalveRelApplication.getInstance(),
                ((HiSettingBean) list.get(i)).getCmd(),
                0,
                null,
                isChecked);
    }

    /**
     * Only shows a toast for the result; the current values are not read again here.
     */
    private boolean sendSettings(BaseDialog dialog, View v) {
        cgiClient.setCountry(MediaFormatUtils.currentTimestamp(),
                MediaFormatUtils.getTimeZoneName(),
                new CamObserver<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        CalveRelLog.logError("nq", String.valueOf(e));
                        ToastHelper.showLongRes(R.string.dash_setting_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        CalveRelLog.logError("nq", response);
                        ToastHelper.showShortRes(R.string.dash_setting_toast);
                    }
                });
        return false;
    }

    /**
     * Stops the WiFi monitor service, closes the loading dialog, opens the main screen and
     * finishes the host activity.
     */
    private void restartToMain() {
        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        LoadingDialog.dismiss();
        startNewActivity(DomesticMainActivity.class);
        mActivity.finish();
    }

    /**
     * Chains two requests: the config request, then, only if it succeeds, a fresh read of the
     * current values. The loading dialog is dismissed on both failure paths and on the final
     * success. The success toast appears before the second request completes.
     */
    private void fetchSettings() {

        cgiClient.getCamConfig(new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                CalveRelLog.logError("nq", String.valueOf(e));
                ToastHelper.showLongRes(R.string.dash_connect_error);
            }

            @Override
            protected void onSuccess(String response) {
                CalveRelLog.logError("nq", String.valueOf(response));
                ToastHelper.showShortRes(R.string.dash_setting_toast);

                cgiClient.getHiSetting(new CamObserver<HiGetSettingBean>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                        CalveRelLog.logError("ltnq", String.valueOf(e));
                    }

                    @Override
                    protected void onSuccess(HiGetSettingBean response) {
                        // The old list is cleared before the new one is assigned, so a null
                        // response leaves the cache empty.
                        CalveRelApplication.hiCurrentValues.clear();
                        if (response != null) {
                            CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                        }
                        LoadingDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Uses request code 1, the same as the license plate screens, so onActivityResult handles
     * results from both the same way.
     */
    private void openSettingListActivity(String name, int cmd, String value, String type) {
        Logger.i("name:" + name + "cmd:" + cmd + "value:" + value + "type:" + type);
        Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        intent.putExtra("arg_key_hi_setting_cmd", cmd);
        intent.putExtra("arg_key_hi_setting_value", value);
        intent.putExtra("arg_key_hi_setting_type", type);
        startActivityForResult(intent, 1);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void initData() {
        super.initData();
        Logger.e("进入新版海思设置页面");
        // Gives cgiHandler its own looper so that socket sends stay off the UI thread.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        cgiHandler = new Handler(handlerThread.getLooper());
        CalveRelLog.logDebug("kaka 菜单列表", String.valueOf(CalveRelApplication.hiMainTopics));
        CalveRelLog.logDebug("kaka 获取菜单列表选项", String.valueOf(CalveRelApplication.hiCurrentValues));
        new PrefsHelper(getActivity(), true);
        // The adapter is only created when both cached lists are present. initView sets its
        // listeners only when it exists.
        if (CalveRelApplication.hiMainTopics != null && CalveRelApplication.hiCurrentValues != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // Each topic adds one header row, then one row for each item whose valid is "ON",
            // carrying topic index i and item index k. Example: a topic at index 0 with items ON,
            // OFF, ON gives a header row, then rows (0,0) and (0,2).
            for (int i = 0; i < CalveRelApplication.hiMainTopics.size(); i++) {
                settingList.add(new HiSettingBean(CalveRelApplication.hiMainTopics.get(i).getSubTopic()));
                List<HiSettingListBean.MainTopicBean.ItemBean> itemBean = CalveRelApplication.hiMainTopics.get(i).getItem();
                for (int k = 0; k < itemBean.size(); k++) {
                    if (((HiSettingListBean.MainTopicBean.ItemBean) itemBean.get(k)).getValid().equals("ON")) {
                        settingList.add(new HiSettingBean(i, k,
                                ((HiSettingListBean.MainTopicBean.ItemBean) itemBean.get(k)).getCmd(),
                                ((HiSettingListBean.MainTopicBean.ItemBean) itemBean.get(k)).getName(),
                                ((HiSettingListBean.MainTopicBean.ItemBean) itemBean.get(k)).getSwitch()));
                    } else {
                        CalveRelApplication.hiMainTopics.remove(((HiSettingListBean.MainTopicBean.ItemBean) itemBean.get(k)).getValid());
                    }

                }
            }
            adapter = new SettingsAdapter(settingList);
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        // A null adapter is set when the cached lists were missing, so the list stays empty and no
        // taps are handled.
        mRecyclerView.setAdapter(adapter);

        if (adapter != null) {
            adapter.setItemListener((list, i) -> onItemClick(list, i));
            adapter.setSwitchListener((list, i, b) -> onItemSwitch(list, i, b));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cgiHandler != null) {
            // quitSafely lets a reset send that is already queued finish before the looper stops.
            cgiHandler.getLooper().quitSafely();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 0 (RESULT_CANCELED) is handled, and the returned intent is read
        // without a null check.
        if (resultCode != 0) {
            String result = data.getStringExtra("arg_key_hi_setting_result");
            // Only a changed value triggers work. The current values are read again in the
            // background, while the saved row is rebuilt right away with the returned value
            // instead of waiting for that read.
            if (!currentValue.equals(result)) {
                cgiClient.getHiSetting(new CamObserver<HiGetSettingBean>() {
                    @Override
                    protected void onFailure(Throwable e) {

                        CalveRelLog.logError("ltnq", String.valueOf(e));
                    }

                    @Override
                    protected void onSuccess(HiGetSettingBean response) {
                        if (response != null) {
                            CalveRelApplication.hiCurrentValues.clear();
                            CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                        }
                    }
                });
                settingList.set(position, new HiSettingBean(settingId, itemIndex, cmd, settingName, switchValue, result));
                adapter.replaceSetting(position, new HiSettingBean(settingId, itemIndex, cmd, settingName, switchValue, result));
                // The "Result" payload lets the adapter rebind the row partly rather than in full.
                adapter.notifyItemChanged(position, "Result");
            }
        }
    }
}
