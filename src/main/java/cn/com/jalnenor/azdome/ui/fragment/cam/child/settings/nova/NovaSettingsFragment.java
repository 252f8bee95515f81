/*
 * A settings screen for a second camera family, built as a RecyclerView of items. initData creates
 * the items and the adapter, and initView then attaches the action listener and sets the adapter,
 * so initData must run first. Row actions send numbered camera commands: 3010 then 3017 for the
 * card, 3005 and 3006 for date and time, and 3011 then 3018 for a reset that ends by leaving for
 * the main screen. Other rows open activities chosen by the command number in
 * CalveRelApplication.novaSettings. The fragment is registered on RxBus from initData until
 * onDestroy; messages with code 9002 carry XML, and command 3020 in them can trigger a start
 * dialog or a rear camera dialog.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.xml.XmlReader;

import butterknife.BindView;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.adapter.nova.NovaListAdapter;
import cn.com.jalnenor.azdome.adapter.nova.NovaMultiItem;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaResetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.jalnenor.azdome.utils.SettingItemUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nova camera settings fragment.
 * <p>
 * Lists the camera settings and sends the matching camera commands.
 */
public class NovaSettingsFragment extends BaseCompatFragment {

    /**
     * RecyclerView displaying the settings list.
     */
    @BindView(R.id.rv_setting)
    RecyclerView rv_setting;

    /**
     * initData replaces this list with the built items, which the adapter then displays.
     */
    private List<NovaMultiItem> items = new ArrayList<>();
    private NovaListAdapter adapter;

    /**
     * Created in initData; openVideoOrLive reads its "Domestic" int.
     */
    private PrefsHelper prefs;

    private CamRequester cameraClient = new CamRequester();

    /**
     * Sends command 3018. On success it stops the two camera services and shows a toast; both
     * outcomes start DomesticMainActivity, finish the host activity and close the wait dialog
     * opened during the reset.
     */
    private void restartWifiAndExit() {
        cameraClient.getCamListInfo(1, 3018, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean status) {
                LogUtil.debug("让wifi重启" + status.getStatus());
                mActivity.stopService(new Intent(mContext, WiFiMonitorService.class));
                mActivity.stopService(new Intent(mContext, NovaMessageService.class));
                ToastHelper.showShortRes(R.string.dash_setting_toast);
                startNewActivity(DomesticMainActivity.class);
                mActivity.finish();

                dismissTipDialog();
            }

            @Override
            protected void onFailure(Throwable e) {
                LogUtil.debug("让wifi重启失败!");
                startNewActivity(DomesticMainActivity.class);
                mActivity.finish();

                dismissTipDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }

    private void openSsidSetting(String type) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture", type);
        startNewActivityWithIntent(NovaSSIDActivity.class, intent);
    }

    /**
     * The activity is cast to AppCompatActivity, so any other activity type throws
     * ClassCastException.
     */
    private void showLoadingDialog(Activity activity, String message) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        com.kongzue.dialog.v3.WaitDialog.show(appCompatActivity, message);
    }

    /**
     * This closes the wait dialog that showLoadingDialog shows.
     */
    private void dismissTipDialog() {
        TipDialog.dismiss();
    }

    @Override
    public void initData() {
        super.initData();
        CalveRelLog.logError("NovaSettingsFragment", "initData");
        // This registration is paired with the unregister in onDestroy, and it is what lets
        // rxBusEvent receive code 9002 messages.
        RxBus.getInstance().register(this);

        prefs = new PrefsHelper(getActivity(), true);
        //初始化布局管理器
        rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // initView calls adapter.setListener, so it relies on initData having built the adapter
        // first.
        items = SettingItemUtils.Companion.getInstance().buildSettingItems();
        adapter = new NovaListAdapter(items);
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
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        adapter.setListener(new NovaListAdapter.ItemActionListener() {
            @Override
            public void onWifiNameChanged(NovaMultiItem item) {
                openSsidSetting("ssidactivity");
            }

            @Override
            public void onWifiPasswordChanged(NovaMultiItem item) {
                openSsidSetting("passwordactivity");
            }

            @Override
            public void onSettingItemClick(NovaMultiItem item) {

                // The item's raw value is used directly as the index into
                // CalveRelApplication.novaSettings, so it must be within that list's bounds.
                int position = item.getRawValue();
                List<NovaCamSettingItemBean> option = new ArrayList<>();
                // Each pass overwrites option, so only the last menu entry's options survive. For
                // example, with two menu entries, option ends up as the second entry's list; with
                // no entries, it stays the empty list.
                for (NovaCamSettingListBean bean : CalveRelApplication.novaSettings.get(position).getMenu()) {
                    option = bean.getOption();
                }

                // Commands 6806, 6810 and 6814 each get a dedicated screen, and every other
                // command opens the generic option list.
                if (CalveRelApplication.novaSettings.get(position).getCmd() == 6806) {
                    Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                    intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                } else if (CalveRelApplication.novaSettings.get(position).getCmd() == 6810) {
                    Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                    // The first option must exist; an empty option list throws
                    // IndexOutOfBoundsException here.
                    String string = option.get(0).getId();
                    AppConfig.wifiPassword = "GS63Pro-ZX";
                    intent.putExtra("arg_key_hi_setting_value", string);
                    // Request code 1 is passed to startActivityForResult.
                    startActivityForResult(intent, 1);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                } else if (CalveRelApplication.novaSettings.get(position).getCmd() == 6814) {
                    Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                    // The cast needs the list returned by getOption to be Serializable; the empty
                    // ArrayList created above already is.
                    intent.putExtra("NovaSetting", (Serializable) option);
                    intent.putExtra("NovaSetting_cmd", CalveRelApplication.novaSettings.get(position).getCmd());
                    intent.putExtra("title", CalveRelApplication.novaSettings.get(position).getName());
                    Log.d("test", "cmd--" + CalveRelApplication.novaSettings.get(position).getCmd());
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                } else {
                    Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
                    intent.putExtra("NovaSetting", (Serializable) option);
                    intent.putExtra("NovaSetting_cmd", CalveRelApplication.novaSettings.get(position).getCmd());
                    intent.putExtra("NovaSetting_text", item.getTitle());
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            public void onFormatSdCard(NovaMultiItem item) {
                // The format prompt is shown only when AppConfig.loggedIn is true. Otherwise a
                // toast is shown and no command is sent.
                if (AppConfig.loggedIn) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                            .setTitle(getResources().getString(R.string.settings_format_tf_card))
                            .setMessage(getResources().getString(R.string.settings_f_tf_undone))
                            .setNegativeButton(getResources().getString(R.string.album_cancel), (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                                LoadingDialog.show(getActivity());

                                // Command 3010 is sent with parameter 1 after confirmation. On
                                // success the three cached file lists are cleared and the card
                                // info is read again with 3017.
                                cameraClient.getRecordList(1, 3010, 1, new CamObserver<CamListCmdBean>() {
                                    @Override
                                    protected void onSuccess(CamListCmdBean setGlobalVideoBean) {
                                        CalveRelApplication.sdCardFiles.clear();
                                        CalveRelApplication.deviceFiles.clear();
                                        CalveRelApplication.downloadFiles.clear();
                                        LoadingDialog.dismiss();
                                        ToastHelper.showShortRes(R.string.note_settings_done);

                                        cameraClient.getSdCardInfo(1, 3017, new CamObserver<NovaCamSDBean>() {
                                            @Override
                                            protected void onSuccess(NovaCamSDBean novaCamSDBean) {
                                                // The reply value is parsed as a long, so a
                                                // non-numeric value throws NumberFormatException.
                                                // The formatted size becomes the row's subtitle.
                                                item.setSubtitle(MediaFormatUtils.formatSize(Long.parseLong(novaCamSDBean.getValue())));
                                            }

                                            @Override
                                            protected void onFailure(Throwable e) {

                                            }
                                        });
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        LoadingDialog.dismiss();
                                        ToastHelper.showLongRes(R.string.dash_setting_error);
                                    }
                                });

                                // The alert closes right after the request is sent, and the
                                // loading dialog stays up until a reply comes back.
                                dialog.dismiss();
                            }).create();
                    alertDialog.show();
                } else {
                    ToastHelper.showShort(getResources().getString(R.string.live_no_tf));
                }
            }

            @Override
            public void onTimeSync(NovaMultiItem item) {
                // Date (3005) and time (3006) are sent as two separate requests. The reply to the
                // first is ignored, and only the 3006 result decides which toast appears.
                cameraClient.getCamCommandList(1, 3005
                        , MediaFormatUtils.currentDate(), new CamObserver<CamListCmdBean>() {
                            @Override
                            protected void onSuccess(CamListCmdBean camComPropertyInfoBean) {

                            }

                            @Override
                            protected void onFailure(Throwable e) {

                            }
                        });
                //time
                cameraClient.getCamCommandList(1, 3006,
                        MediaFormatUtils.currentTime(), new CamObserver<CamListCmdBean>() {
                            @Override
                            protected void onSuccess(CamListCmdBean camComPropertyInfoBean) {
                                ToastHelper.showShortRes(R.string.note_settings_done);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                ToastHelper.showLongRes(R.string.dash_setting_error);
                            }
                        });
            }

            @Override
            public void onFactoryReset(NovaMultiItem item) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) mActivity;
                com.kongzue.dialog.v3.MessageDialog.show(appCompatActivity
                        , getResources().getString(R.string.album_note), mActivity.getString(R.string.main_rpstting), getResources().getString(R.string.cam_album_confirm), mActivity.getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {

                    showLoadingDialog(mActivity, getResources().getString(R.string.main_loading));
                    // Command 3011 is sent, and its reply status decides whether the Wi-Fi restart
                    // step follows.
                    cameraClient.getResetInfo(1, 3011, new CamObserver<NovaResetBean>() {
                        @Override
                        protected void onSuccess(NovaResetBean camComPropertyInfoBean) {
                            LogUtil.debug("sss恢复出厂设置 = " + camComPropertyInfoBean.getStatus());
                            // After 500 ms, status 0 goes on to restart Wi-Fi and exit; any other
                            // status only closes the wait dialog. The delay runs on the main
                            // thread.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                if (camComPropertyInfoBean.getStatus() == 0) {
                                    restartWifiAndExit();
                                } else {
                                    dismissTipDialog();
                                }
                            }, 500);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            dismissTipDialog();
                        }
                    });
                    return false;
                });
            }
        });
        // The adapter is attached only after its listener has been set.
        rv_setting.setAdapter(adapter);
    }

    private void openVideoOrLive() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
        // The stored "Domestic" value chooses the player: 1 or 2 opens LiveNovaActivity, and 3,
        // the default 0 or any other value opens NovaVideoActivity. The host activity is then
        // finished.
        int length = prefs.getInt("Domestic", 0);
        if (length == 1 || length == 2) {
            startNewActivityWithIntent(LiveNovaActivity.class, intent);
        } else if (length == 3) {
            startNewActivityWithIntent(NovaVideoActivity.class, intent);
        } else {
            startNewActivityWithIntent(NovaVideoActivity.class, intent);
        }
        mActivity.finish();
    }

    private void backToDomesticMain() {
        startNewActivity(DomesticMainActivity.class);
        mActivity.finish();
    }

    private void showStartDialog() {
        // Command 2001 is sent before the notice appears, and its reply is ignored in both
        // callbacks.
        cameraClient.getRecordList(1, 2001, 1, new CamObserver<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean camDefalutBenn) {

            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
        ConfirmDialog mStartDialog = ConfirmDialog.create(mActivity);
        // Confirming the notice runs openVideoOrLive, which leaves this screen.
        mStartDialog.showNotice(mStartDialog, false, R.string.album_note, R.string.dialog_activity_start,
                this::openVideoOrLive);
    }

    private void showRearCameraDialog() {
        ConfirmDialog mRearCameraDialog = ConfirmDialog.create(mActivity);
        // Confirming this notice returns to DomesticMainActivity and finishes the host activity.
        mRearCameraDialog.showNotice(mRearCameraDialog,false, R.string.album_note, R.string.note_rear_camera,
                this::backToDomesticMain);
    }


    /**
     * Handles camera status messages; command 3020 reports the camera's state.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String value) {
        CamListCmdBean camDefalutStorageBean = null;
        // The bus payload is parsed as XML into a CamListCmdBean, and its command is compared with
        // "3020" as a string.
        camDefalutStorageBean = (CamListCmdBean) XmlReader.readXml(value, CamListCmdBean.class);
        if ("3020".equals(camDefalutStorageBean.getCmd())) {
            // Status 1 leads to the start dialog and status 8 to the rear camera dialog; any other
            // status does nothing. Both dialogs are posted to the main looper so that they run on
            // the main thread whatever thread delivers the event.
            if (camDefalutStorageBean.getStatus() == 1) {
                new Handler(Looper.getMainLooper()).post(this::showStartDialog);
            } else if (camDefalutStorageBean.getStatus() == 8) {
                new Handler(Looper.getMainLooper()).post(this::showRearCameraDialog);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this fragment once it is destroyed.
        RxBus.getInstance().unregister(this);
    }
}
