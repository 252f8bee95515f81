/*
 * Connects the six view fields of NovaWifiActivity to its layout and sends taps on the back, name
 * and password rows to onViewClicked. Each clickable row is found, cast to its field type and kept
 * in its own field so that unbind can later detach its listener; the three text views are only
 * found and cast. unbind must run once: it clears the activity fields, removes the three listeners
 * and drops the kept views.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NovaWifiActivity_ViewBinding implements Unbinder {
  private NovaWifiActivity target;

  /**
   * Kept, like ssidSetView and passwordSetView, only so that unbind can clear the listener set on
   * it.
   */
  private View ijkBackView;

  private View ssidSetView;

  private View passwordSetView;

  @UiThread
  public NovaWifiActivity_ViewBinding(NovaWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // RelativeLayout, so the layout must keep these ids and types.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first click has been
    // handled, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method; onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaWifiActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // The listeners capture target, so removing them stops the views from keeping the finished
    // activity reachable.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
  }
}
