/*
 * Looks up the eight views of LocalVideoActivity's layout by id and stores them in its fields, and
 * unbind nulls those fields again; no click listeners are installed here, since the activity sets
 * its own on re_select and img_back.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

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

public class LocalVideoActivity_ViewBinding implements Unbinder {
  private LocalVideoActivity target;

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes ButterKnife's Utils
    // throw an IllegalStateException naming the field.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws; the first call nulls this.target before
    // clearing the fields so that the check holds next time.
    LocalVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.line_display = null;
    target.re_select = null;
    target.txt_select = null;
    target.text_digital = null;
    target.img_back = null;
    target.base_text = null;
  }
}
