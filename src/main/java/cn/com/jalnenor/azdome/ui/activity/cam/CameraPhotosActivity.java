/*
 * Shows a dash camera's media in three tabbed pages and handles switching into and out of a
 * multi-select mode. initView creates the empty fragment list and asks the presenter to refresh;
 * the presenter then calls showDeviceNames, which builds the tabs and pages and keeps the tab
 * strip and pager in step. The normalMode flag holds the selection state: the select button, the
 * back press and bus event 10004 flip it, and each change is broadcast as bus event 10007. Socket
 * messages arrive as XML on bus code 9002, and two of their statuses open confirm dialogs. Leaving
 * the activity, by dialog or by presenter error, picks the next screen from the int stored under
 * "Domestic".
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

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

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.control.CamListPresenter;
import app.camera.control.CamListView;
import app.calverel.settings.CameraSettingPresenter;
import app.xml.XmlReader;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.PrefsHelper;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPhotosActivity extends BaseMVPCompatActivity<CamListPresenter> implements CamListView {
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
     * Created in initView and filled by showDeviceNames; page i here pairs with tab i in
     * tabEntities.
     */
    private List<Fragment> fragments;
    /**
     * Tab titles in page order, appended by showDeviceNames and handed to the tab strip.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * True while browsing and false while selecting; the re_select click, handleBackPress and
     * event 10004 with value 996 change it, and each change posts event 10007.
     */
    private boolean normalMode = true;

    /**
     * Bound in initData to the looper of a freshly started HandlerThread; rxSocketBusEvent posts
     * the dialog calls through it.
     */
    private Handler cmdHandler;
    /**
     * Built in initData and read for the "Domestic" int by openVideoPage, openMainPage and
     * showError.
     */
    private PrefsHelper prefsHelper;

    /**
     * Queued 300 ms after initData, it applies ImmersionBar again with light status bar text,
     * domestic_main_red and fitsSystemWindows.
     */
    private void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    /**
     * A stored value of 1 or 2 opens LiveNovaActivity, and 3 or any other value, such as the
     * default 0, opens NovaVideoActivity; both receive AppConfig.rtspScheme under the browse URL
     * key, and finish then drops this screen from the back stack.
     */
    private void openVideoPage() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
        int livePreview = prefsHelper.getInt("Domestic", 0);
        switch (livePreview) {
            case 1:
            case 2:
                startNewActivityWithIntent(LiveNovaActivity.class, intent);
                break;
            case 3:
                startNewActivityWithIntent(NovaVideoActivity.class, intent);
                break;
            default:
                startNewActivityWithIntent(NovaVideoActivity.class, intent);
                break;
        }

        finish();
    }

    /**
     * A value of 1 or 2 opens DomesticMainActivity and 3 opens MainActivity; for any other value,
     * such as the default 0, nothing starts but the activity still finishes.
     */
    private void openMainPage() {
        int livePreview = prefsHelper.getInt("Domestic", 0);

        if (livePreview == 1 || livePreview == 2) {
            startNewActivity(DomesticMainActivity.class);
        } else if (livePreview == 3) {
            startNewActivity(MainActivity.class);
        }

        finish();
    }

    /**
     * Confirming the dialog runs openVideoPage, which leaves this screen.
     */
    private void showVideoDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.showNotice(dialog, false, R.string.album_note, R.string.dialog_activity_start, this::openVideoPage);
    }

    /**
     * Confirming runs openMainPage.
     */
    private void showRearCameraDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.showNotice(dialog, false, R.string.album_note, R.string.note_rear_camera, this::openMainPage);
    }

    @Override
    public BasePresenter getPresenter() {
        return CameraSettingPresenter.newInstance();
    }

    /**
     * Both branches of the wifiConnected check do the same work, so only normalMode decides the
     * result. While browsing, it sends presenter request onCamListData(1, 3001, 1) and shows a
     * loading dialog that showEmpty or showError later dismisses. While selecting, it restores the
     * browsing layout and tells subscribers through event 10007 with 0 that selection is off.
     */
    public void handleBackPress() {
        if (AppConfig.wifiConnected) {
            if (normalMode) {
                mPresenter.onCamListData(1, 3001, 1);
                LoadingDialog.show(this, getResources().getString(R.string.main_loading), true);
            } else {
                txt_select.setText(getResources().getString(R.string.album_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getInstance().post(10007, 0);
                normalMode = true;
            }
        } else {
            if (normalMode) {
                mPresenter.onCamListData(1, 3001, 1);
                LoadingDialog.show(this, getResources().getString(R.string.main_loading), true);
            } else {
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
    }

    /**
     * Reads exactly the first three names, so an array shorter than three throws
     * ArrayIndexOutOfBoundsException. Index 0 pairs with DashCameraFragment, 1 with
     * DashVideoFragment and 2 with DashEmerFragment, and each title joins tabEntities in the same
     * order.
     */
    @Override
    public void showDeviceNames(String[] deviceNames) {
        com.orhanobut.logger.Logger.d(Arrays.toString(deviceNames));

        for (int i = 0; i < 3; i++) {
            tabEntities.add(new TabEntity(deviceNames[i]));
            switch (i) {
                case 0:
                    fragments.add(DashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(DashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(DashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 on each side keeps all of them alive whichever page
        // shows.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the page listener below moves the tab strip, so each
        // control keeps the other in step.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showEmpty() {
        LoadingDialog.dismiss();
    }

    /**
     * Dismisses the loading dialog, then leaves with the same "Domestic" choice as openVideoPage
     * but without asking first.
     */
    @Override
    public void showError() {
        LoadingDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
        int livePreview = prefsHelper.getInt("Domestic", 0);
        switch (livePreview) {
            case 1:
            case 2:
                startNewActivityWithIntent(LiveNovaActivity.class, intent);
                break;
            case 3:
                startNewActivityWithIntent(NovaVideoActivity.class, intent);
                break;
            default:
                startNewActivityWithIntent(NovaVideoActivity.class, intent);
                break;
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the registration made in initData, so no bus events reach this activity after it is
        // destroyed.
        RxBus.getInstance().unregister(this);
    }

    /**
     * The back key goes to handleBackPress and super.onKeyDown is skipped, so the default back
     * handling never closes the activity; any exit comes from the code that handleBackPress sets
     * off.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBackPress();
                break;
            case R.id.re_select:
                // Toggle between normal browsing and multi-select mode
                if (normalMode) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getInstance().post(10007, 1);
                    normalMode = false;
                } else {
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
            default:
                break;
        }
    }

    /**
     * Count is unboxed for the comparison, so a null payload throws; for example, a count of 3
     * sets text_digital to "3".
     */
    @Subscribe(code = 10004)
    public void rxBusEvent(Integer count) {
        // 996 ends the selection mode; any other value is the selected count
        if (count != 996) {
            text_digital.setText(count.toString());
        } else {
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
     * Only cmd "3020" is handled: status 1 queues showVideoDialog, status 8 queues
     * showRearCameraDialog, and every other status is ignored.
     */
    @Subscribe(code = 9002)
    public void rxSocketBusEvent(String xml) {
        CamListCmdBean settingsCmd = XmlReader.readXml(xml, CamListCmdBean.class);

        if ("3020".equals(settingsCmd.getCmd())){
            if (settingsCmd.getStatus() == 1) {
                cmdHandler.post(this::showVideoDialog);
            } else if (settingsCmd.getStatus() == 8) {
                cmdHandler.post(this::showRearCameraDialog);
            }
        }
    }

    /**
     * Registers on the bus before cmdHandler and prefsHelper are assigned.
     */
    @Override
    protected void initData() {
        super.initData();

        RxBus.getInstance().register(this);

        HandlerThread settingThread = new HandlerThread("Thread for Setting CGI");
        settingThread.start();

        cmdHandler = new Handler(settingThread.getLooper());
        prefsHelper = new PrefsHelper(this, true);

        base_text.postDelayed(this::initStatusBar, 300);
    }

    /**
     * Dark status bar text is used only when Wi-Fi is not connected, with the ic_toolbar_ color in
     * both cases.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);

        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }

        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list must exist before refreshCamList, because showDeviceNames appends to it.
        fragments = new ArrayList<>();
        mPresenter.refreshCamList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Supplies only a title to CommonTabLayout; both icon ids are 0.
     */
    public class TabEntity implements CustomTabEntity {

        public String title;

        TabEntity(String title) {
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
}
