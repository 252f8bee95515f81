/*
 * Shows a tabbed local album with one tab and one pager page for each entry of the album_title
 * string array. Listeners in both directions keep the tab bar and the pager on the same position.
 * A selection mode is switched by the re_select button or by RxBus events on code 10009. Entering
 * or leaving it changes the header views, flips the flag given to the pager's setNoScroll, and
 * posts 1 or 0 on RxBus code 10008. The RxBus registration made in initData is paired with the
 * unregister in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：本地视频
 */

public class LocalVideoActivity extends BaseCompatActivity  implements View.OnClickListener {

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
     * Filled in the same loop as tabItems, so index i in both lists refers to the same tab and
     * page.
     */
    private List<Fragment> fragments  = new ArrayList<>();
    /**
     * True while selection mode is off, meaning the next re_select click enters it.
     */
    private boolean isSelectable = true;

    private ArrayList<CustomTabEntity> tabItems= new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering lets rxBusEvent receive posts on code 10009; it must stay paired with the
        // unregister in onDestroy.
        RxBus.getInstance().register(this);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);

    }

    @Override
    protected void initView(Bundle bundle) {

        String[] titles = getResources().getStringArray(R.array.album_title);
        setupTabs(titles);

    }


    private void setupTabs(String[] listTab) {
                for (int i=0;i<listTab.length;i++){
                    tabItems.add(new TabItem(listTab[i]));
                    // The default branch is listed first but matches only indexes other than 1, 2
                    // and 3. Index 0 and any index from 4 up therefore get a LocalCameraFragment.
                    // With five titles the pages would be LocalCameraFragment, LocalVideoFragment,
                    // LocalEmerFragment, LocalParkingFragment, LocalCameraFragment.
                    switch (i) {
                        default:
                            fragments.add(LocalCameraFragment.newInstance());
                            break;
                        case 1:
                            fragments.add(LocalVideoFragment.newInstance());
                            break;
                        case 2:
                            fragments.add(LocalEmerFragment.newInstance());
                            break;
                        case 3:
                            fragments.add(LocalParkingFragment.newInstance());
                            break;
                    }



            }


        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragments));
        // Keeps up to two pages on each side of the current one, so with four pages viewed from
        // the first, the next two stay attached.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);

        tlTabs.setVerticalScrollbarPosition(0);

        // Tab clicks set the pager position and page changes set the tab position, which keeps the
        // two matched whichever one the user touches.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }
        });

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_select:
                // Entering selection mode: tabs become INVISIBLE, keeping their space, while
                // line_display appears and value 1 is posted on code 10008.
                if (isSelectable) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.getInstance().post(10008,1);
                    // Flipping a true flag leaves it false, the same state the 8888 event sets
                    // directly.
                    isSelectable = !isSelectable;
                }else {
                    // Leaving selection mode restores the header, clears the setNoScroll flag,
                    // posts 0 on code 10008 and sets the flag back to true.
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getInstance().post(10008,0);
                    isSelectable = true;
                }

                break;
            case R.id.lien_del:
                RxBus.getInstance().post(10008,4);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Gives the tab bar only a title; both icon getters return 0.
     */
    public class TabItem implements CustomTabEntity {
        public String title;

        TabItem(String title) {
            this.title = title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(code = 10009)
    public void rxBusEvent(Integer integer) {

        if (integer.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10008,0);
            isSelectable = true;
        }else if (!integer.toString().equals("8888")) {
            text_digital.setText(integer.toString());
        }

        // Runs after the first if chain, so both chains are evaluated for every value.
        if (integer.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            RxBus.getInstance().post(10008,1);
            isSelectable = false;
        }else if (!integer.toString().equals("9999")) {
            text_digital.setText(integer.toString());
        }
    }
}
