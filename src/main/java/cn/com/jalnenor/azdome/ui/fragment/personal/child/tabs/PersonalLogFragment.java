/*
 * Hooks into the base MVP fragment by overriding its methods. getPresenter returns whatever
 * PresenterProvider.create gives, getLayoutId returns fragment_personallog, and initImmersionBar
 * runs the base styling first and then sets the status bar.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.tag.BaseTagPresenter;
import app.camera.client.core.provider.tag.PresenterProvider;

import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.mvp.PresenterView;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Log tab page. It supplies the layout, the status bar style and the presenter, and initView adds
 * nothing.
 */
public class PersonalLogFragment extends BaseMVPCompatFragment<BaseTagPresenter> implements PresenterView {

    /**
     * The arguments bundle is empty; no state is passed in.
     */
    public static PersonalLogFragment newInstance() {

        Bundle args = new Bundle();

        PersonalLogFragment fragment = new PersonalLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // statusBarDarkFont(false) keeps the status bar text light, where PersonalFragment sets it
        // dark.
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.ic_toolbar_) //状态栏颜色，不写默认透明色
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personallog;
    }

    @Override
    public BasePresenter getPresenter() {
        // The class keeps no presenter field; it passes on the result of PresenterProvider.create
        // each time it is asked.
        return PresenterProvider.create();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

    }
}
