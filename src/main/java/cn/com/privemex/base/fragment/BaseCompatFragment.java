/*
 * Base of every screen fragment. Three hooks run in order: onAttach stores the host, onCreateView
 * builds and binds the view and then runs the subclass's data and view hooks, and Fragmentation's
 * first-visible callback runs the bar and lazy-data hooks. All three start helpers pass through
 * startNewActivityWithIntent, which sets the target class and launches it from this fragment, so
 * they work only after onAttach has set mActivity.
 */
package cn.com.privemex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId, binds the views, then calls
 * initData and initView(view, savedInstanceState). The first time the fragment is visible,
 * onLazyInitView calls initImmersionBar and lazyLoadData before the subclass's own lazy work.
 */
public abstract class BaseCompatFragment extends SupportFragment {

    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing container still lets the layout's root parameters resolve.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initData and initView, so both hooks can use the bound fields. The
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initImmersionBar();
        lazyLoadData();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    protected void initImmersionBar() {
    }

    protected void lazyLoadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null when onCreateView never ran, for example when the fragment is
        // destroyed before its view was made.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void startNewActivity(Class<?> cls) {
        startNewActivityWithIntent(cls, new Intent());
    }

    public void startNewActivityWithBundle(Class<?> cls, Bundle bundle) {
        startNewActivityWithIntent(cls, new Intent().putExtras(bundle));
    }

    public void startNewActivityWithIntent(Class<?> cls, Intent intent) {
        // setClass replaces any component already on the intent, so the caller's extras and flags
        // are kept but the target is always cls.
        intent.setClass(mActivity, cls);
        startActivity(intent);
    }
}
