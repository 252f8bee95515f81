/*
 * Shows the personal menu page, whose layout has three clickable rows. onViewClicked sends each
 * row's click to a different activity. Clicks reach it through the listeners that
 * PersonalFragment_ViewBinding attaches, and that class also fills the three view fields.
 * initImmersionBar gives the status bar dark text over the toolbar color.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.gyf.barlibrary.ImmersionBar;

public class PersonalFragment extends BaseCompatFragment {

    public static PersonalFragment newInstance() {

        Bundle args = new Bundle();

        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * These fields are set by PersonalFragment_ViewBinding and set back to null by its unbind, so
     * they hold views only between binding and unbinding.
     */
    @BindView(R.id.personal_setting)
    RelativeLayout personal_setting;
    @BindView(R.id.personal_about)
    RelativeLayout personal_about;
    @BindView(R.id.settings_log)
    TextView settings_log;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.ic_toolbar_) //状态栏颜色，不写默认透明色
                .init();
    }

    /**
     * The setting row opens LoginActivity. The about row passes "NovaAbout" as false to
     * PersonalAboutActivity. The log text opens PersonalLogActivity. Any other id matches no case
     * and does nothing.
     */
    @OnClick({R.id.personal_setting, R.id.personal_about,R.id.settings_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_setting:
                startNewActivity(LoginActivity.class);
                break;
            case R.id.personal_about:
               Bundle bundle2 = new Bundle();
               bundle2.putBoolean("NovaAbout",false);
               startNewActivityWithBundle(PersonalAboutActivity.class,bundle2);
                break;
            case R.id.settings_log:
                /** log  */
                startNewActivity(PersonalLogActivity.class);
                break;
        }
    }
}
