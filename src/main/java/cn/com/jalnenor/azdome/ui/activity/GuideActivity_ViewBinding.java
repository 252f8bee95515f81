/*
 * Looks up GuideActivity's pager, indicator, start button and skip layout in the inflated layout,
 * each one required and type-checked, so a missing id or a wrong view class fails during binding.
 * No listeners are set here, because GuideActivity attaches its own click handlers in initView.
 * unbind nulls the four fields and throws on a second call, since target is cleared first.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.splase_viewpager, "field 'viewPager'", GlideViewPager.class);
    // The field is typed NormalIndicator, so this id must point to a view of that class and not a
    // plain LinearLayout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.splase_bottom_layout, "field 'linearLayout'", NormalIndicator.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.splase_start_btn, "field 'button'", Button.class);
    target.ll_skip = Utils.findRequiredViewAsType(source, R.id.ll_skip, "field 'll_skip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } 
    this.target = null;

    target.viewPager = null;
    target.linearLayout = null;
    target.button = null;
    target.ll_skip = null;
  }
}
