/*
 * Tab page that overrides the base MVP fragment's methods. getPresenter passes on
 * PresenterProvider.create, getLayoutId returns fragment_personalreg, and the status bar gets
 * light text over the toolbar color with fitsSystemWindows turned on.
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
 * Tab page that supplies the layout, the status bar style and the presenter; initView adds nothing.
 */
public class PersonalRegFragment extends BaseMVPCompatFragment<BaseTagPresenter> implements PresenterView {

    /**
     * Nothing is passed in; the arguments bundle stays empty.
     */
    public static PersonalRegFragment newInstance() {

        Bundle args = new Bundle();

        PersonalRegFragment fragment = new PersonalRegFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The style matches PersonalLogFragment: light text, as opposed to the dark text in
        // PersonalFragment.
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.ic_toolbar_) //状态栏颜色，不写默认透明色
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personalreg;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is stored here; each call returns what PresenterProvider.create gives.
        return PresenterProvider.create();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

    }
}
