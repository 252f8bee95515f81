/*
 * About screen that shows a camera's model name and software version. initView hides re_select,
 * sets the title and asks CamRequester for the model name. The reply text goes through
 * CameraResponseParser into key/value pairs, and the "model" and "softversion" entries fill the
 * two labels. On failure nothing happens, so the labels keep whatever the layout gave them.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;

import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

public class HiPersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The builder is kept in the inherited mImmersionBar field; dark font and status bar
        // colour only take effect when init runs at the end.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // INVISIBLE keeps the space re_select takes in the layout, so the title does not shift.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.main_about);
        new CamRequester().getModelName(new CamObserver<String>() {
            @Override
            protected void onSuccess(String msg) {
                // The parser fills this map; a key missing from the reply gives null from get, and
                // that null goes straight to setText.
                Map<String, String> attributes = new TreeMap<>();
                CameraResponseParser.parseVars(msg, attributes);
                hi_about_model.setText(attributes.get("model"));
                hi_about_softversion.setText(attributes.get("softversion"));
            }

            // Empty on purpose in effect: a camera that does not answer leaves the screen as laid
            // out, with no error shown.
            @Override
            protected void onFailure(Throwable e) {
            }
        });

        img_back.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
