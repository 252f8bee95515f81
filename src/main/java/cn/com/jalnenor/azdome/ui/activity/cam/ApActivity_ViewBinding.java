/*
 * Connects ApActivity's annotated fields to views found in the source view, and routes clicks on
 * the commit button and the back control to onViewClicked. unbind reverses this once: it clears
 * the fields, detaches both listeners and drops the target, so a second unbind throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class ApActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings are still live.
   */
  private ApActivity target;

  /**
   * The listener is attached to this view, so it is kept here to be detached in unbind.
   */
  private View loginCommitView;

  private View ijkBackView;

  @UiThread
  public ApActivity_ViewBinding(final ApActivity target, View source) {
    this.target = target;

    target.etRemotessid = Utils.findRequiredViewAsType(source, R.id.et_login_wifi, "field 'etRemotessid'", EditText.class);
    target.etRemotepass = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etRemotepass'", EditText.class);
    View view;
    // The view is fetched untyped first because the same instance is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'btnRemoteAp' and method 'onViewClicked'");
    target.btnRemoteAp = Utils.castView(view, R.id.btn_login_commit, "field 'btnRemoteAp'", Button.class);
    loginCommitView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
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
    ApActivity target = this.target;
    // Guards against a double unbind, which would otherwise clear fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRemotessid = null;
    target.etRemotepass = null;
    target.btnRemoteAp = null;
    target.ijk_back = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    loginCommitView.setOnClickListener(null);
    loginCommitView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
