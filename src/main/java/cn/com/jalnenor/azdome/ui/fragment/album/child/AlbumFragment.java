/*
 * Shows the album screen as a tab strip linked to a swipeable pager. The presenter's loadDevices
 * call, started from onLazyInitView, answers through showDeviceNames, which builds one tab and one
 * page per name. A select/cancel button, and RxBus events on code 10009, switch the screen between
 * normal and select mode. Each switch broadcasts the new state on code 10008 with 1 for select and
 * 0 for normal. The top bar posts 10008 with 7 on a double tap. The bus registration made in
 * lazyLoadData is released in onDetach.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.devicelist.DeviceListPresenter;
import app.devicelist.DeviceListView;
import app.presenter.PlaybackPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册界面
 */

public class AlbumFragment extends BaseMVPCompatFragment<DeviceListPresenter> implements DeviceListView, View.OnClickListener {
    @BindView(R.id.app_bar)
    LinearLayout appBar;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.base_text)
    TextView base_text;
    /**
     * Created in onAttach, so it is non-null by the time showDeviceNames adds pages to it.
     */
    private List<Fragment> fragments;
    /**
     * True while the screen is not in select mode; onClick and rxBusEvent flip it together with
     * the visibility of the tabs, title and line_display.
     */
    private boolean normalMode = true;
    @BindView(R.id.line_top)
    LinearLayout line_top;


    /**
     * Tab titles, kept index-aligned with fragments so tab i and page i match.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Tab entry with a title only; both icon getters return 0.
     */
    public class AlbumTabEntity implements CustomTabEntity {
        public String name;

        AlbumTabEntity(String name) {
            this.name = name;
        }

        @Override
        public String getTabTitle() {
            return name;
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

    public static AlbumFragment newInstance() {

        Bundle args = new Bundle();

        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {


    }

    @Override
    public BasePresenter getPresenter() {
        return PlaybackPresenter.create();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void lazyLoadData() {
        // The bus is registered here, after the first lazy load, and unregistered in onDetach;
        // events on 10009 posted before then do not reach rxBusEvent.
        super.lazyLoadData();
        RxBus.getInstance().register(this);
        img_back.setVisibility(View.INVISIBLE);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        // Every tap goes through onTopDoubleClick, which decides whether two taps were close
        // enough to count as a double tap.
        line_top.setOnClickListener(v -> {
            onTopDoubleClick(v);
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_;
    }

    @Override
    public void showDeviceNames(String[] deviceNames) {

        Logger.d(Arrays.toString(deviceNames));

        // Page type is chosen by index, not by name: with four names the pages are camera, video,
        // emer, then camera again for the fourth and any later index.
        for (int i = 0; i < deviceNames.length; i++) {
            tabEntities.add(new AlbumTabEntity(deviceNames[i]));

            switch (i) {
                case 0:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default:
                    fragments.add(LocalCameraFragment.newInstance());
            }
        }
        tlTabs.setTabData(tabEntities);

        // 设置ViewPager适配器
        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        // A limit of 2 keeps two pages on each side of the current one alive, so with three tabs
        // every page stays created while switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // The tab listener and the page listener below keep tab and page in step both ways:
        // selecting a tab moves the pager, and swiping the pager selects the tab.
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

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

        super.onLazyInitView(savedInstanceState);
        // Starts the device lookup whose result comes back through showDeviceNames.
        mPresenter.loadDevices();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragments = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_select:
                //选择按钮
                if (normalMode) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.getInstance().post(10008, 1);
                    normalMode = !normalMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getInstance().post(10008, 0);
                    normalMode = true;
                }
                break;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.getInstance().unregister(this);
    }

    @Subscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer type) {

        // The value is compared as text: 9999 forces normal mode; 8888 enters select mode, but
        // only when still in normal mode, so repeated 8888 posts do not toggle back. Any other
        // value, such as 3, is shown as the text "3" in text_digital.
        if (type.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10008, 0);
            normalMode = true;
        } else if (type.toString().equals("8888")) {
            if (normalMode) {
                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);
                RxBus.getInstance().post(10008, 1);
                normalMode = !normalMode;
            }
        } else {
            text_digital.setText(type.toString());
        }
    }

    /**
     * Times in milliseconds of the latest and previous top-bar taps; both start at 0.
     */
    long lastClickTime = 0;
    long clickTime = 0;

    /**
     * Taps at 1000 and 1200 give a gap of 200, under 300, so 7 is posted on 10008. Both times then
     * reset to 0, so a third tap at 1400 is measured against 0, counts as a first tap, and a
     * triple tap posts only once.
     */
    private void onTopDoubleClick(View v) {

        lastClickTime = clickTime;
        clickTime = System.currentTimeMillis();

        if (clickTime - lastClickTime < 300L) {
            clickTime = 0;
            lastClickTime = 0;
            RxBus.getInstance().post(10008, 7);
        }
    }
}
