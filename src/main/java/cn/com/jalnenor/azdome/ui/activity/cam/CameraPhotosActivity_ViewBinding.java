/*
 * Binds CameraPhotosActivity's views and clicks: the constructor finds each required view in
 * source by id, casts it to the field's type and stores it on the target. img_back and re_select
 * get debouncing listeners that forward to onViewClicked. unbind nulls those fields and removes
 * both listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;

import com.flyco.tablayout.CommonTabLayout;

public class CameraPhotosActivity_ViewBinding implements Unbinder {
    private CameraPhotosActivity target;

    /**
     * Kept only so unbind can detach the click listeners it set.
     */
    private View imgBackView;
    private View reSelectView;

    @UiThread
    public CameraPhotosActivity_ViewBinding(CameraPhotosActivity target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        View view;
        // Fetched as a plain View first, so the same reference can be cast into the field, stored
        // here and given the listener.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        this.imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
        this.reSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraPhotosActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.re_select = null;
        target.base_text = null;

        // The anonymous listeners hold the activity, so removing them stops these views from
        // keeping it reachable after unbind.
        this.imgBackView.setOnClickListener(null);
        this.imgBackView = null;
        this.reSelectView.setOnClickListener(null);
        this.reSelectView = null;
    }
}
