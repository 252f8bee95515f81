/*
 * Runs a tabbed album screen whose tabs come from device names loaded by the presenter:
 * showDeviceNames builds one tab per name and the camera, video and emergency fragments for
 * indices 0 to 2. A select mode is driven by the re_select button. Entering it hides the tabs and
 * back button, shows the counter bar, calls setNoScroll(true) on the pager and posts 10007 with 1
 * on RxBus. Leaving it restores the view and posts 10007 with 0. The flag selectMode is true
 * outside select mode and decides what back does: leave the screen for the live view, or just
 * leave select mode. Events under code 10004 either reset select mode (value 996) or set the
 * counter text.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.control.DeviceSelectListPresenter;
import app.camera.control.DeviceSelectListView;
import app.calverel.settings.RecordSettingPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.azdome.utils.SingleThreadExecutor;
import cn.com.dashview.R;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<DeviceSelectListPresenter>
        implements DeviceSelectListView {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * Filled in showDeviceNames in step with tabEntities, so tab i and fragment i belong together.
     */
    private List<Fragment> fragments;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * True when the screen is not in select mode; back then leaves the album instead of cancelling
     * the selection.
     */
    private boolean selectMode = true;

    @SuppressLint("SetTextI18n")
    @Subscribe(
            code = 10004
    )
    public void rxBusEvent(Integer mode) {
        // 996 is the one value that resets select mode; every other value is shown as text in
        // text_digital. The comparison unboxes mode, so a null event would throw.
        if(mode == 996){
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10007, 0);
            selectMode = true;
        }else{
            text_digital.setText(mode.toString());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list must exist before loadDevices, because showDeviceNames appends to it.
        fragments = new ArrayList<>();
        // the tab names arrive in showDeviceNames
        mPresenter.loadDevices();
    }

    /**
     * Tab titles only: both icon getters return 0, so the tab strip is given no icon resources.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;

        TabEntity(String title){
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return RecordSettingPresenter.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBackPress();
                break;
            case R.id.re_select:
                //切换选择方式
                if(getResources().getString(R.string.album_select).contentEquals(txt_select.getText())){
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getInstance().post(10007, 1);
                    // Flipping from the normal state, where the flag is true, gives false, so back
                    // will now leave select mode instead of the screen.
                    selectMode = !selectMode;
                }else{
                    // Same reset as rxBusEvent's 996 case and the select branch of
                    // handleBackPress; the three must stay alike.
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getInstance().post(10007, 0);
                    selectMode = true;
                }


                break;
            default:
                break;
        }
    }

    public void handleBackPress(){
        if(selectMode) {

            // The shared single-thread executor is shut down before the album is left for the live
            // view.
            SingleThreadExecutor.getInstance().shutdown();

            String cameraViewUrl = "rtsp://203.0.113.1/liveRTSP/v1";

            Intent intent = new Intent();
            intent.putExtra("arg_key_file_browse_url", cameraViewUrl);

            // The "Domestic" and "KaCam" channels open LiveMStarActivity and every other channel
            // opens MstarVideoActivity, each with the RTSP URL under "arg_key_file_browse_url".
            switch (CalveRelApplication.getChannel(this)) {
                case "Domestic":
                    startNewActivityWithIntent(LiveMStarActivity.class, intent);
                    break;
                case "KaCam":
                    startNewActivityWithIntent(LiveMStarActivity.class, intent);
                    break;
                default:
                    startNewActivityWithIntent(MstarVideoActivity.class, intent);
                    break;
            }

            finish();
        }else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10007, 0);
            selectMode = true;
        }
    }


    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Registering after the base class lets rxBusEvent receive code 10004 events; onDestroy
        // unregisters so none arrive after the activity is gone.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Back is consumed, so handleBackPress alone decides between leaving the screen and
            // leaving select mode.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showDeviceNames(String[] deviceNames) {
        Logger.d(Arrays.toString(deviceNames));
        // Every name gets a tab, but fragments are created only for indices 0, 1 and 2, in that
        // order.
        for (int i = 0; i < deviceNames.length; i++) {
            tabEntities.add(new TabEntity(deviceNames[i]));
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
            }
        }

        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps the pages on each side of the current one alive, so with three pages
        // none is destroyed when switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);

        tlTabs.setVerticalScrollbarPosition(0);

        // Together with the page listener below, this keeps the tab strip and the pager pointing
        // at the same index whichever one the user moves.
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
     * Maps the pager index to a fixed label; any index outside 0 to 2 gives the empty string.
     */
    public String getCurrentFragmentName(){
        String fragmentName = "";
        int item = vpFragment.getCurrentItem();
        switch (item) {
            case 0:
                fragmentName = "CameraFragment";
                break;
            case 1:
                fragmentName = "VideoFragment";
                break;
            case 2:
                fragmentName = "EmergencyFragment";
                break;
        }
        return fragmentName;
    }

}
