/*
 * Third layer of the fragment chain: a presenter-backed fragment that adds a listener hook and
 * no-op list states. onViewCreated follows onCreateView, so initListener sees views that are
 * already bound and set up.
 */
package cn.com.privemex.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.privemex.mvp.BasePresenter;

/**
 * Base of the file list fragments: initListener(view) runs once the view exists, and the list
 * states default to doing nothing until a fragment overrides them.
 */
public abstract class BaseRecycleFragment<P extends BasePresenter> extends BaseMVPCompatFragment<P> {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener(view);
    }

    protected void initListener(View view) {
    }

    /**
     * Unlike the other states this one is protected, so only subclasses can show it.
     */
    protected void showLoading() {
    }

    public void hideLoading() {
    }

    public void showEmpty() {
    }

    public void showError() {
    }

    protected void onErrorViewClick(View view) {
    }
}
