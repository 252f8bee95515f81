/*
 * Connects HiLicensePlateActivity's annotated fields and its click handler to views in its layout.
 * The constructor looks up each view by id, assigns it into the activity and hooks both buttons to
 * onViewClicked; unbind reverses this and may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class HiLicensePlateActivity_ViewBinding implements Unbinder {
  private HiLicensePlateActivity target;

  /**
   * Kept so unbind can clear the listener on the same view object that received it.
   */
  private View viewSettings;

  private View viewBack;

  @UiThread
  public HiLicensePlateActivity_ViewBinding(final HiLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, so a renamed or removed view
    // surfaces here at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
    viewSettings = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap sends one request,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiLicensePlateActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    // Removing the listeners drops the anonymous listeners, which capture target, so the views no
    // longer reference the activity.
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
