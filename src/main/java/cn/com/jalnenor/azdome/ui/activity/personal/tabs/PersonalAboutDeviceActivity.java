/*
 * Displays the activity_personal_about_device layout with a dark-font status bar and closes when
 * the bound ijk_back area is tapped. The generated binding class connects that tap to
 * onViewClicked, and initView adds nothing beyond what the base class does.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class PersonalAboutDeviceActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected void initImmersionBar() {
        // The base setup runs first, then this chain overrides the status bar with dark icons,
        // fitting to system windows and the ic_toolbar_ colour.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {

        // ijk_back is the only id bound to this handler, so its single case, which finishes the
        // activity, is the only path taken.
        switch (view.getId()) {

            case R.id.ijk_back:
                finish();
                break;
        }

    }

}
