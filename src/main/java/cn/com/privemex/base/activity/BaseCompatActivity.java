/*
 * Gives every screen the same life cycle. Each activity is listed with AppManager from onCreate
 * until onDestroy, and subclasses fill the empty hooks instead of overriding onCreate. The class
 * also throttles repeated clicks per interval and starts other screens by class through one
 * Intent-based method.
 */
package cn.com.privemex.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseLongArray;

import butterknife.ButterKnife;

import cn.com.privemex.AppManager;
import cn.com.privemex.util.ThemeColors;
import cn.com.privemex.util.ThemePrefs;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens. onCreate applies the saved colour theme, sets the layout from
 * getLayoutId, binds the views, then calls initImmersionBar, initData, registerEventBus and
 * initView(savedInstanceState) in that order.
 * Back goes to handleBackPress; finish plays the exit animation unless it was turned off.
 */
public abstract class BaseCompatActivity extends SupportActivity {

    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private boolean exitAnimationEnabled = true;
    private final SparseLongArray lastClickTimes = new SparseLongArray(); // by interval: each throttle keeps its own time

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, since views take their
        // styles from the theme when inflated. The saved index picks a row of
        // ThemeColors.themeColors, and night mode picks column 1, otherwise column 0.
        setTheme(ThemeColors.themeColors[ThemePrefs.getThemeIndex(this)][ThemePrefs.isNightMode(this) ? 1 : 0]);
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.addActivity(this);
        setContentView(getLayoutId());
        // ButterKnife.bind needs the inflated views, so it comes after setContentView, and the
        // hooks after it can use bound fields.
        ButterKnife.bind(this);
        initImmersionBar();
        initData();
        registerEventBus();
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void initImmersionBar() {
    }

    protected void initData() {
    }

    protected void registerEventBus() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    protected void handleBackPress() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        if (exitAnimationEnabled) {
            // The transition is set right after finish, so it applies to this activity's exit.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    public void setExitAnimationEnabled(boolean enabled) {
        exitAnimationEnabled = enabled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
    }

    /**
     * True when called again within 1 s of the last accepted call.
     */
    protected boolean isFastClick() {
        return isFastClick(1000);
    }

    protected boolean isFastClick(int intervalMillis) {
        long now = System.currentTimeMillis();
        // SparseLongArray.get returns 0 for an interval never used, so the first call passes.
        // Example at 1000 ms: after a call accepted at t, a call at t+400 is fast and leaves the
        // time unchanged, and a call at t+1000 is accepted.
        if (now - lastClickTimes.get(intervalMillis) < intervalMillis) {
            return true;
        }
        lastClickTimes.put(intervalMillis, now);
        return false;
    }

    protected void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // The navigation icon goes through onBackPressed, so it also ends in handleBackPress.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void startNewActivity(Class<?> cls) {
        startNewActivityWithIntent(cls, new Intent());
    }

    public void startNewActivityWithBundle(Class<?> cls, Bundle bundle) {
        startNewActivityWithIntent(cls, new Intent().putExtras(bundle));
    }

    public void startNewActivityWithIntent(Class<?> cls, Intent intent) {
        // setClass replaces any component already set on the intent passed in.
        intent.setClass(this, cls);
        startActivity(intent);
    }
}
