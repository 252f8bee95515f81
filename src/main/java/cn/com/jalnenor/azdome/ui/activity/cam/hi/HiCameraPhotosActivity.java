/*
 * Album screen for the camera: a tab bar over a pager of up to four fragments, plus a selection
 * mode. The presenter's loadDevices call delivers tab names to showDeviceNames, which builds the
 * tabs and fragments, so initView must create fragments first. normalMode is the shared flag.
 * re_select toggles it, while back and a 10004 event carrying 996 reset it. Entering selection
 * posts 1 on code 10007 and every reset posts 0. Leaving in normal mode sends camera settings and
 * then opens a stream screen chosen from the "Domestic" preference. A 9002 message whose eventid
 * is STATEMNG_START shows a dialog whose OK runs handleBackPress.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.control.DeviceSelectPresenter;
import app.camera.control.DeviceSelectView;
import app.calverel.settings.ModeSettingPresenter;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;
import butterknife.OnClick;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.dashview.R;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiCameraPhotosActivity extends BaseMVPCompatActivity<DeviceSelectPresenter> implements DeviceSelectView {
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * Filled in tab order by showDeviceNames. It must be non-null before loadDevices runs.
     */
    private List<Fragment> fragments;
    /**
     * True while browsing and false while the selection layout is shown.
     */
    private boolean normalMode = true;
    /**
     * Sends the camera setting requests used when leaving the screen.
     */
    private CamRequester settingsApi = new CamRequester();
    private Handler cgiHandler;
    /**
     * Preference store read by openPlaybackScreen. It is set in initData.
     */
    private PrefsHelper loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Runs handleBackPress, so in normal mode confirming the dialog leaves the album by the same
     * path as the back key.
     */
    private boolean onStartDialogOk(BaseDialog dialogInterface, View v) {
        handleBackPress();
        return false;
    }

    private void showStartDialog() {

        // The title, message and single OK button all come from string resources.
        MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_start), getResources().getString(R.string.cam_album_confirm))
                .setOnOkButtonClickListener(this::onStartDialogOk);
    }


    @Override
    public BasePresenter getPresenter() {
        return ModeSettingPresenter.newInstance();
    }

    /**
     * In normal mode, the camera settings are sent, then playback opens whether or not they
     * succeeded; a failure only shows a toast. Non-calverel models send "NORM_REC" first and only
     * send APP_SET_PAGE "0" after it answers. In selection mode, only the normal layout is
     * restored.
     */
    public void handleBackPress() {
        if (normalMode) {
            // The loading dialog stays up until openPlaybackScreen dismisses it. Every success and
            // failure callback below reaches that call.
            LoadingDialog.show(this, getResources().getString(R.string.main_loading), true);
            // The model check uses the Wi-Fi name stored in AppConfig.
            if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)){
                settingsApi.setNetworkName("APP_SET_PAGE", "0", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        openPlaybackScreen();

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                        openPlaybackScreen();
                    }

                });
            }else {
                // If NORM_REC fails, APP_SET_PAGE is never sent and playback opens straight away
                // after the toast.
                settingsApi.setSsid("NORM_REC", new CamObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {

                        settingsApi.setNetworkName("APP_SET_PAGE", "0", new CamObserver<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                openPlaybackScreen();

                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                                openPlaybackScreen();
                            }

                        });
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastHelper.showShort(getResources().getString(R.string.dash_setting_error));
                        openPlaybackScreen();
                    }
                });
            }



        } else {

            // Leaving selection mode. The same reset is written in onViewClicked and
            // rxBusEvent(Integer), so a layout change must be made in all three places.
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10007, 0);

            normalMode = true;
        }


    }

    /**
     * Maps the pager index to a fixed label by position, not from the tab titles. Any index
     * outside 0 to 3 gives an empty string.
     */
    public String getCurrentFragmentName() {
        int fragmentIndex = vpFragment.getCurrentItem();
        String fragmentName;
        switch (fragmentIndex) {
            case 0:
                fragmentName = "CameraFragment";
                break;

            case 1:
                fragmentName = "VideoFragment";
                break;

            case 2:
                fragmentName = "EmergencyFragment";
                break;

            case 3:
                fragmentName = "ParkingFragment";
                break;

            default:
                fragmentName = "";

        }

        return fragmentName;
    }

    @Override
    public void showDeviceNames(String[] deviceNames) {
        LogUtil.debug(Arrays.toString(deviceNames));


        // Each name adds a tab. Only indices 0 to 3 add a fragment, in the order
        // HiDashCameraFragment, HiDashVideoFragment, HiDashEmerFragment, HiDashParkingFragment.
        for (int i = 0; i < deviceNames.length; i++) {
            tabEntities.add(new TabItem(deviceNames[i]));

            switch (i) {
                case 0:
                    fragments.add(HiDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(HiDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(HiDashEmerFragment.newInstance());
                    break;
                case 3:
                    fragments.add(HiDashParkingFragment.newInstance());
                    break;

            }
        }


        // tabEntities is created with the instance, so it already exists when this runs.
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Pages within two of the current one stay alive. From tab 0, pages 1 and 2 are kept,
        // while page 3 may be released.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // The tab listener and the page listener each set the other's position. This keeps the two
        // in step whether the user taps a tab or swipes.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Reached from every result path of handleBackPress. It starts the player with the secondary
     * stream URL and then finishes this activity.
     */
    public void openPlaybackScreen() {
        LoadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);
        int prefDomestic = loadingDialog.getInt("Domestic", 0);
        // Any "Domestic" value other than 1 or 2, including the default 0, picks HiVideoActivity.
        // A value of 1 or 2 picks LiveHiActivity.
        if (prefDomestic != 1 && prefDomestic != 2) {
            startNewActivityWithIntent(HiVideoActivity.class, intent);
        } else {
            startNewActivityWithIntent(LiveHiActivity.class, intent);
        }
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        RxBus.getInstance().unregister(this);


    }


    /**
     * 监听按键
     * 安卓设备通用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //判断是否为返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //执行自己的操作
            handleBackPress();

            // Back is fully handled by handleBackPress, so super is skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:

                // The back arrow takes the same path as the back key, in both modes.
                handleBackPress();


                break;
            case R.id.re_select:

                // Entering selection hides the tabs and the back arrow while keeping their space
                // (INVISIBLE), removes base_text, shows line_display and posts 1 on code 10007.
                if (normalMode) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getInstance().post(10007, 1);

                    // Same as setting false, since this branch runs only when the flag was true.
                    normalMode = !normalMode;
                } else {
                    // Same reset as in handleBackPress.
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getInstance().post(10007, 0);

                    normalMode = true;
                }

                break;
        }
    }

    /**
     * 批量删除标识
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(code = 10004)
    public void rxBusEvent(Integer num) {
        // 996 shares this channel with displayed values and triggers the reset instead, so 996
        // itself is never shown. Any other value is written into text_digital; for example, 3
        // shows "3".
        if (num == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10007, 0);

            normalMode = true;
        }else{
            text_digital.setText(num.toString());
        }



    }


    /**
     * Only the title is used. getTabSelectedIcon() and getTabUnselectedIcon() return 0.
     */
    public class TabItem implements CustomTabEntity {

        /**
         * Returned by getTabTitle as the label for this tab.
         */
        public String title;

        TabItem(String name) {
            title = name;

        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

    }


    /**
     * Created with the instance and appended to by showDeviceNames, one entry per name.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    @Override
    public void initData() {
        super.initData();
        RxBus.getInstance().register(this);
        // Preference helper needed by openPlaybackScreen on every leave path.
        loadingDialog = new PrefsHelper(this, true);


        // Starts a named HandlerThread and builds cgiHandler on its looper, so work posted to
        // cgiHandler runs off the main thread.
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must exist before loadDevices leads to showDeviceNames adding to it.
        fragments = new ArrayList<>();

        // The presenter answers through showDeviceNames, which needs fragments to exist.
        mPresenter.loadDevices();
    }

    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {
        // A new Gson is made for each message. The JSON is parsed into SyncStateMessage and only
        // its eventid is checked.
        Gson gson = new Gson();
        SyncStateMessage hiSocketMessage = gson.fromJson(message, SyncStateMessage.class);
        if (hiSocketMessage.getEventid().equals("STATEMNG_START")){
            // The dialog is shown through runOnUiThread, so this handler may be called from any
            // thread.
            runOnUiThread(this::showStartDialog);
        }
    }
}
