/*
 * Wires PersonalAboutActivity to its layout. Each field is looked up by id and type-checked, and
 * six views get a DebouncingOnClickListener that forwards to onViewClicked. Four of those
 * clickable views are also stored in activity fields, while about_email and about_privacy_policy
 * are only held here. The private View fields remember every view given a listener. unbind first
 * nulls the activity fields, then removes each listener and drops the reference. The binding must
 * be created after the layout exists and unbound at most once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
  private PersonalAboutActivity target;

  /**
   * The six View fields below exist only so unbind can find each view again and detach its
   * listener.
   */
  private View ijkBackView;

  private View aboutDeviceView;

  private View aboutClearView;

  private View aboutUpgradeView;

  private View aboutEmailView;

  private View aboutPrivacyPolicyView;

  @UiThread
  public PersonalAboutActivity_ViewBinding(final PersonalAboutActivity target, View source) {
    this.target = target;

    View view;
    // A single findRequiredView result serves both the field and the listener; the message names
    // both uses, so a missing id reports where it was needed.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its previous one is reset on the
    // main thread's queue, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
    target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
    aboutDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only labels: type-checked lookups with no listener.
    target.p_version = Utils.findRequiredViewAsType(source, R.id.progress_version, "field 'p_version'", TextView.class);
    target.p_cam_version = Utils.findRequiredViewAsType(source, R.id.progress_cam_version, "field 'p_cam_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
    target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
    aboutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.about_clear_size = Utils.findRequiredViewAsType(source, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
    target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
    aboutUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nova_version = Utils.findRequiredViewAsType(source, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
    target.about_central = Utils.findRequiredViewAsType(source, R.id.about_central, "field 'about_central'", LinearLayout.class);
    // about_email has no activity field, only a listener, so the error text mentions just the
    // method.
    view = Utils.findRequiredView(source, R.id.about_email, "method 'onViewClicked'");
    aboutEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like about_email: the privacy row is bound only for its click, which onViewClicked turns
    // into the click=3 launch.
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "method 'onViewClicked'");
    aboutPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAboutActivity target = this.target;
    // target is nulled first, so any repeated unbind throws before touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.about_device = null;
    target.p_version = null;
    target.p_cam_version = null;
    target.about_clear = null;
    target.about_clear_size = null;
    target.about_upgrade = null;
    target.nova_version = null;
    target.about_central = null;

    // Listeners are removed after the fields are cleared, so a view that outlives the binding no
    // longer calls onViewClicked on an activity whose fields are now null.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    aboutDeviceView.setOnClickListener(null);
    aboutDeviceView = null;
    aboutClearView.setOnClickListener(null);
    aboutClearView = null;
    aboutUpgradeView.setOnClickListener(null);
    aboutUpgradeView = null;
    aboutEmailView.setOnClickListener(null);
    aboutEmailView = null;
    aboutPrivacyPolicyView.setOnClickListener(null);
    aboutPrivacyPolicyView = null;
  }
}
