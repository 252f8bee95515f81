/*
 * Adds a presenter to the base fragment. onCreate runs before onCreateView, so mPresenter is
 * already attached when initData and initView run. Messages the presenter sends through the view
 * become short toasts.
 */
package cn.com.privemex.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.mvp.PresenterView;
import cn.com.privemex.util.ToastHelper;

/**
 * A fragment with a presenter: the one getPresenter returns is attached on create, before the
 * views are set up, and detached on destroy.
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter> extends BaseCompatFragment implements PresenterView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so a presenter of another type fails later, where mPresenter is
        // used as a P, not here.
        mPresenter = (P) getPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach runs after super.onDestroy, which has already unbound the views.
        mPresenter.detach();
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.showShort(message);
    }
}
