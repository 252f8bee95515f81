/*
 * Connects HiCameraPhotosActivity to its layout. Eight fields are looked up by id and cast to
 * their declared types, and the back and select views forward clicks to onViewClicked through
 * debouncing listeners. backView and selectView are kept so that unbind can detach those listeners
 * after it clears the fields.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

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

public class HiCameraPhotosActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the guard against running twice.
   */
  private HiCameraPhotosActivity target;

  private View backView;

  private View selectView;

  @UiThread
  public HiCameraPhotosActivity_ViewBinding(final HiCameraPhotosActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, quoting the field name, if the id is missing from the layout.
    // The layout ids and the activity fields must therefore stay in step.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    // The message names both the field and the click method, since this view supplies both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    backView = view;
    // Both listeners call the same onViewClicked, which chooses its action by switching on the
    // view id.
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
    selectView = view;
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
    HiCameraPhotosActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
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

    // These saved references are the only way left to reach the two views once the activity fields
    // are nulled.
    backView.setOnClickListener(null);
    backView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
