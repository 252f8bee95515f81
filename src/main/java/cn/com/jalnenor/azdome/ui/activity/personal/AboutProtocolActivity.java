/*
 * Shows one of several bundled HTML agreement pages in a WebView, under a matching title. The
 * caller picks the page with the int extra "click": 1 and 2 set fixed Chinese titles, and 3 takes
 * its title from a string resource. Each value maps to its own file under the app's asset folder.
 * initView reads that choice, loads the page and then sets the WebView options. The back row
 * finishes the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class AboutProtocolActivity extends BaseCompatActivity {

    @BindView(R.id.webview)
    WebView mWebview;

    @BindView(R.id.personal_user_back)
    LinearLayout mBack;
    @BindView(R.id.tv_title_protocol)
    TextView mTitle;
    /**
     * Asset URL chosen in initView from the "click" extra and passed to loadUrl.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_protocol;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_connection_cam)
                .init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // getInt falls back to 0 when "click" is missing, so that bundle matches none of the
            // three branches and neither the title nor url is assigned.
            if (bundle.getInt("click", 0) == 1) {
                mTitle.setText("用户服务协议");
                url = "file:///android_asset/sample.html";
            } else if (bundle.getInt("click", 0) == 2) {
                mTitle.setText("隐私协议");
                url = "file:///android_asset/privacy_policy.html";
            } else if (bundle.getInt("click", 0) == 3) {
                // Value 3 is what PersonalAboutActivity sends from its privacy row; only this
                // branch reads its title from resources.
                mTitle.setText(getResources().getString(R.string.main_privacy_policy));
                url = "file:///android_asset/privacy_policy_google.html";
            }
        }

        mBack.setOnClickListener(this::onBackClick);
        mWebview.loadUrl(url);
        //支持JS代码
        mWebview.getSettings().setJavaScriptEnabled(true);
        // SINGLE_COLUMN layout, overview mode and a wide viewport together make the WebView zoom
        // the page out to the screen width.
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        //是否支持缩放
        mWebview.getSettings().setSupportZoom(true);
        //对于超出普通html窗口大小的网页内容能够正常浏览
        mWebview.getSettings().setUseWideViewPort(true);
        //设置是否显示缩放按钮
        mWebview.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom stays on for pinch gestures, while the on-screen zoom buttons are hidden.
        mWebview.getSettings().setDisplayZoomControls(false);
    }

    private void onBackClick(View view) {
        finish();
    }
}
