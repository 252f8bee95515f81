/*
 * Connects the about-device activity to its inflated layout: the constructor looks up ijk_back,
 * stores it in the activity's field and routes its clicks to onViewClicked, and unbind reverses
 * both. The constructor needs a source view that contains ijk_back, and unbind may run only once
 * per binding.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
  private PersonalAboutDeviceActivity target;

  private View clickableView;

  @UiThread
  public PersonalAboutDeviceActivity_ViewBinding(PersonalAboutDeviceActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source; the description string is used to
    // name the field and method in that error.
    View clickableView = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(clickableView, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    this.clickableView = clickableView;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been dispatched, so a double tap calls finish only once.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAboutDeviceActivity target = this.target;
    // The first unbind nulls target, so a second call reaches this check and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
