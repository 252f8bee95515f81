/*
 * The presenter is attached before super.onCreate runs, so initData and initView can already use
 * mPresenter. It is detached after the base onDestroy has removed the activity from AppManager.
 * showMessage shows short toasts through ToastHelper.
 */
package cn.com.privemex.base.activity;

import android.os.Bundle;

import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.mvp.PresenterView;
import cn.com.privemex.util.ToastHelper;

/**
 * A screen with a presenter: the one getPresenter returns is attached to the screen before the
 * layout is set up and detached when the screen is destroyed.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter> extends BaseCompatActivity implements PresenterView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = (P) getPresenter();
        mPresenter.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.showShort(message);
    }
}
