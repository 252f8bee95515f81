/*
 * Binds CameraLinkActivity's back control and routes its clicks to onViewClicked through a
 * debouncing listener. unbind clears the field, detaches the listener and drops the target, so it
 * can succeed only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class CameraLinkActivity_ViewBinding implements Unbinder {
  private CameraLinkActivity target;

  /**
   * Kept so unbind can detach the listener from the exact view that received it.
   */
  private View ijkBackView;

  @UiThread
  public CameraLinkActivity_ViewBinding(final CameraLinkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap calls finish only once.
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
    CameraLinkActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;

    // Detaching the listener releases the anonymous class that holds the activity.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
