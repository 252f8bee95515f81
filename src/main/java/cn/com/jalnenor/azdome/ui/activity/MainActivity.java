/*
 * Hosts three root fragments in one container under a bottom tab bar, with a heading menu of three
 * buttons above them. Selecting a tab swaps fragments held in a three-slot array. Menu clicks post
 * integer values under event code 10008 on RxBus, and values with that code arriving in rxBusEvent
 * slide the heading in or out while toggling the bottom bar. The bus subscription opens in
 * registerEventBus and closes in onDestroy. Back presses pop inner fragments first, then need a
 * second press within two seconds to exit.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.azdome.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.CamRootFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.PersonalRootFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBarTab;
import cn.com.dashview.R;
import cn.com.privemex.AppManager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.SlideAnimationHelper;
import cn.com.privemex.util.ToastHelper;

import com.kongzue.dialog.v3.MessageDialog;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BaseCompatActivity implements View.OnClickListener{

    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.dl_root)
    FrameLayout dl_root;
    //最上面加菜单栏
    @BindView(R.id.main_heading)
    LinearLayout line_heading;

    @BindView(R.id.lien_share)
    LinearLayout lien_share;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.lien_bf)
    LinearLayout lien_bf;


    /**
     * Slot order must match the order tabs are added in initView, because tab positions index
     * straight into this array.
     */
    private SupportFragment[] fragments = new SupportFragment[3];
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
     * press always falls outside the 2000 ms window.
     */
    private long lastBackPressTime = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // On a fresh start no CamRootFragment exists yet, so all three are created and loaded with
        // index 0 shown. After the activity is recreated the fragment manager already holds them,
        // and looking them up avoids adding duplicates.
        SupportFragment firstFragment = findFragment(CamRootFragment.class);
        if (firstFragment == null) {
            fragments[0] = CamRootFragment.newInstance();
            fragments[1] = AlbumRootFragment.newInstance();
            fragments[2] = PersonalRootFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_container, 0,
                    fragments[0],
                    fragments[1],
                    fragments[2]);
        } else {
            // Reuse the fragments that were restored with the activity
            fragments[0] = firstFragment;
            fragments[1] = findFragment(AlbumRootFragment.class);
            fragments[2] = findFragment(PersonalRootFragment.class);

        }
        bottomBar.addItem(new BottomBarTab(this, R.mipmap.ic_discover_white_24dp,getString(R.string.cam)));
        bottomBar.addItem(new BottomBarTab(this, R.mipmap.ic_message_white_24dp, getString(R.string.album)));
        bottomBar.addItem(new BottomBarTab(this, R.mipmap.ic_account_circle_white_24dp, getString(R.string.personal)));


        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int prevPosition, int nextPosition) {
                // Both positions index fragments, so they stay valid only while the bar holds
                // exactly the three tabs added above in array order.
                showHideFragment(fragments[prevPosition], fragments[nextPosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // All three menu buttons share this activity's onClick, which tells them apart by view id.
        lien_share.setOnClickListener(this);
        lien_del.setOnClickListener(this);
        lien_bf.setOnClickListener(this);

    }

    @Override
    public void handleBackPress() {
        // Inner fragments on the back stack are popped first; only with one entry or none does the
        // exit logic run.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            //实现返沪再次提示退出
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                // Example: a press at t=10000 ms stores that time and shows the hint; a second at
                // t=11500 gives 1500 < 2000 and exits, while one at t=12500 just restarts the
                // window. The exit animation is switched off before AppManager.exitApp().
                setExitAnimationEnabled(false);
                AppManager.exitApp();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastHelper .showShortRes(R.string.press_again);
            }
        }
    }

    //menu
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lien_share:
                // Posts 3 under code 10008; this activity's own rxBusEvent ignores any value other
                // than 0 and 1.
                RxBus.getInstance().post(10008, 3);
                break;
            case R.id.lien_del:
                // Deletion needs confirmation: value 4 is posted only from the dialog's OK button.
                MessageDialog.show(this,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_confirm),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v1) -> {
                            RxBus.getInstance().post(10008, 4);
                            return false;
                        });
                break;
            case R.id.lien_bf:
                RxBus.getInstance().post(10008, 5);
                break;
        }
    }

    //关闭订阅者事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in registerEventBus so this activity stops being a subscriber
        // once destroyed.
        RxBus.getInstance().unregister(this);
    }


    /**
     * Receives values posted under code 10008. 0 slides the heading down out of view over 300 ms
     * and shows the bottom bar. 1 slides the heading back in and removes the bottom bar from
     * layout with GONE, so the two swap places.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer code) {
        switch (code) {
            case 0:
                //VISIBLE, INVISIBLE, GONE
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300L);
                bottomBar.setVisibility(View.VISIBLE);;
                break;
            case 1:
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300L);
                bottomBar.setVisibility(View.GONE);;
                break;
        }

    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // Subscribes this activity to the bus; without it rxBusEvent never receives anything.
        RxBus.getInstance().register(this);
    }
}
