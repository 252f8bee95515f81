/*
 * Binds the tab strip, fragment pager, two clickable rows and four display views of
 * MstarCameraPhotosActivity's layout to its fields. The back and select rows are kept here and get
 * debouncing listeners that forward taps to the activity's onViewClicked, which tells them apart
 * by id. The other six views are only looked up and cast. unbind nulls all eight activity fields,
 * removes both listeners and rejects a second call. The activity's methods that touch these fields
 * must not run after unbind, because every field is then null.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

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

public class MstarCameraPhotosActivity_ViewBinding implements Unbinder {
    private MstarCameraPhotosActivity target;

    /**
     * Kept so unbind can remove the back-row listener from the same view it was set on.
     */
    private View viewImgBack;

    private View viewReSelect;

    @UiThread
    public MstarCameraPhotosActivity_ViewBinding(final MstarCameraPhotosActivity target,
                                                 View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step; it is used for views that need no
        // listener.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        View view;
        // Clickable views are fetched with findRequiredView first, so one lookup feeds both the
        // typed field and the listener.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
        viewReSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are bound after the clickable rows; the order does not matter, since
        // each is looked up on its own by id.
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MstarCameraPhotosActivity target = this.target;
        // The activity's fields are nulled only on the first call; a later call throws before
        // touching them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.re_select = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.base_text = null;

        // Removing the listeners breaks the link from the views back to the activity held by the
        // anonymous listener classes.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewReSelect.setOnClickListener(null);
        viewReSelect = null;
    }
}
