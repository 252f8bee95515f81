/*
 * Assigns HiPersonalAboutActivity's five views from the inflated root by id, with each one checked
 * against its expected type. unbind nulls them all so the activity keeps no view references
 * afterwards. No click listeners are set here; the back button's listener is attached by the
 * activity in initView.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class HiPersonalAboutActivity_ViewBinding implements Unbinder {
  private HiPersonalAboutActivity target;

  @UiThread
  public HiPersonalAboutActivity_ViewBinding(HiPersonalAboutActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails at once and names the field
    // in the quoted text.
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
    target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiPersonalAboutActivity target = this.target;
    // Clearing target first makes this binding single-use; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_select = null;
    target.base_text = null;
    target.img_back = null;
    target.hi_about_model = null;
    target.hi_about_softversion = null;
  }
}
