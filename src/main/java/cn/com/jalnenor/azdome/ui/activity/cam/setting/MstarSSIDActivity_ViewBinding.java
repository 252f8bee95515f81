/*
 * Connects MstarSSIDActivity's annotated fields and its click handler to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each required view by id and assigns
 * it to the activity. It then attaches debouncing click listeners to the back and settings views,
 * and both listeners call onViewClicked. Those two views are kept in fields so that unbind can
 * remove their listeners later.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class MstarSSIDActivity_ViewBinding implements Unbinder {
  private MstarSSIDActivity target;

  private View viewSsidBack;

  private View viewSsidSettings;

  @UiThread
  public MstarSSIDActivity_ViewBinding(final MstarSSIDActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. A layout change that drops or retypes one of these views therefore fails at
    // bind time.
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
    viewSsidBack = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
    viewSsidSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarSSIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails at the check above
    // instead of touching views that were already cleared.
    this.target = null;

    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_toast_text = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.tvTitle = null;
    target.tvComplete = null;

    // Removing the listeners drops the references the views hold back to the activity.
    viewSsidBack.setOnClickListener(null);
    viewSsidBack = null;
    viewSsidSettings.setOnClickListener(null);
    viewSsidSettings = null;
  }
}
