/*
 * Connects AlbumFragment's view fields to the views in its inflated layout. The constructor looks
 * up each id in source and assigns the view to the matching field, typed as declared.
 * Utils.findRequiredViewAsType throws when a view is absent or of another type, so a layout
 * without one of these ten ids fails at bind time. unbind sets every field back to null and drops
 * the target. A second unbind call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;

import com.flyco.tablayout.CommonTabLayout;

public class AlbumFragment_ViewBinding implements Unbinder {
    private AlbumFragment target;

    @UiThread
    public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
        this.target = target;

        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", LinearLayout.class);
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
        target.line_top = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'line_top'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and then cleared, so the null check turns any repeated
        // unbind into an exception rather than a silent no-op.
        AlbumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
        target.tlTabs = null;
        target.vpFragment = null;
        target.line_display = null;
        target.re_select = null;
        target.txt_select = null;
        target.text_digital = null;
        target.img_back = null;
        target.base_text = null;
        target.line_top = null;
    }
}
