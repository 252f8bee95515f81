/*
 * Onboarding pager. initView records Guide=1 in preferences and copies the three guide image
 * resources into the data list of a PageConfig, which also carries the indicator and the start
 * button. GlideViewPager inflates image_layout for each page, and bindItem puts the page's
 * resource id into its icon. The start button, the skip area and the back key all open
 * MainActivity with the same zoom animation and finish this screen.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.widget.pager.binder.PageItemBinder;
import cn.com.privemex.widget.pager.config.PageConfig;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */

public class GuideActivity extends BaseCompatActivity {

    /**
     * Array order is page order, and adding an id adds a page, since initView copies this array
     * into the pager's data list.
     */
    private static final int[] guideImageIds = { R.mipmap.guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3 };

    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator linearLayout;
    @BindView(R.id.splase_start_btn)
    Button button;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;
    private PrefsHelper settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        settings = new PrefsHelper(this, true);
        // Written as soon as the guide opens, before any page is viewed, so it is set even if the
        // user leaves at once.
        settings.putInt2("Guide", 1);
        List<Integer> mImgs = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            mImgs.add(guideImageIds[i]);
        }
        PageConfig.Builder<Integer> builder = new PageConfig.Builder<>();
        builder.setData(mImgs);
        builder.setIndicator(linearLayout);
        builder.setStartButton(button);
        PageConfig config = builder.build();
        // data is an element of mImgs, so the cast to Integer holds and the value is used as a
        // drawable resource id.
        viewPager.setPageListener(config, R.layout.image_layout, new PageItemBinder() {
            @Override
            public void bindItem(View view, Object data) {
                ImageView imageView = view.findViewById(R.id.icon);
                imageView.setImageResource((Integer) data);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Called right after startActivity so the zoom pair replaces the default opening
                // animation.
                overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                finish();
            }
        });
        ll_skip.setOnClickListener(v -> skipToMain(v));
    }

    private void skipToMain(View v) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity instead of returning to the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startNewActivity(MainActivity.class);
            overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
