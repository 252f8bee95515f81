/*
 * Login and registration screen: two fragments in a BanViewPager, under a toolbar with a back
 * arrow. Changing tabs swaps the relative_center background. A swipe reaches onPageSelected, and a
 * tap on the login or register label sets both the page and the background directly. The presenter
 * for the MVP base comes from TagPresenter.newInstance through getPresenter.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.tag.BaseTagPresenter;
import app.common.core.base.presenter.personal.TagPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs.PersonalLogFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs.PersonalRegFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.mvp.PresenterView;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class PersonalLogActivity extends BaseMVPCompatActivity<BaseTagPresenter> implements PresenterView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.relative_center)
    RelativeLayout relative_center;
    @BindView(R.id.personal_viewpager)
    BanViewPager mViewPager;
    @BindView(R.id.personal_login)
    TextView mlogin;
    @BindView(R.id.personal_registered)
    TextView mReg;
    /**
     * The order of adds fixes the page indexes: 0 is login and 1 is registration. onPageSelected
     * and onViewClicked both rely on it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personallog;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The toolbar becomes the action bar so the home-as-up arrow shows; the default title is
        // hidden.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // supportFinishAfterTransition plays an exit transition if one is set, and otherwise just
        // finishes.
        toolbar.setNavigationOnClickListener(this::onBackClick);
        fragments.add(PersonalLogFragment.newInstance());
        fragments.add(PersonalRegFragment.newInstance());

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 covers both pages, so neither fragment is torn down when switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires only when the selected page changes, for example when swiping from login
                // (0) to registration (1).
                switch (position) {
                    case 0://登录界面
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                        break;
                    case 1://注册界面
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onBackClick(View view) {
        supportFinishAfterTransition();
    }

    @OnClick({R.id.personal_login, R.id.personal_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_login:
                mViewPager.setCurrentItem(0);
                // The background is set here as well as in onPageSelected, because setCurrentItem
                // on the page already shown does not fire onPageSelected.
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                break;
            case R.id.personal_registered:
                mViewPager.setCurrentItem(1);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Supplies the presenter instance that the MVP base activity works with.
        return TagPresenter.newInstance();
    }
}
