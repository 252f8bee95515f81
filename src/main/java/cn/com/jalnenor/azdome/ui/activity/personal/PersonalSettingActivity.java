/*
 * Settings menu with a back row and a language row. Both taps reach onViewClicked through the
 * binding, which either finishes or passes PersonalSettingLanguageActivity to startNewActivity.
 * initView is empty because the layout and the click bindings alone define this screen.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class PersonalSettingActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.settings_language)
    RelativeLayout settings_language;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ijk_back, R.id.settings_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.settings_language:
                startNewActivity(PersonalSettingLanguageActivity.class);
                break;
            default:
                break;
        }
    }
}
