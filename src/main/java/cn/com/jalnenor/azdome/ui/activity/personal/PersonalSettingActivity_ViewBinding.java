/*
 * Finds PersonalSettingActivity's back and language rows by id, stores them in its fields and
 * gives each a debounced listener that calls onViewClicked. The same two views are held here so
 * unbind can strip their listeners after clearing the activity fields. After unbind this object
 * can't be reused, and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  /**
   * These two fields keep the clicked views so their listeners can be detached in unbind.
   */
  private View ijkBackView;

  private View settingsLanguageView;

  @UiThread
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // The row must exist and be a RelativeLayout, or binding fails with a message naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // Debounced, so a double tap on back reaches finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_language, "field 'settings_language' and method 'onViewClicked'");
    target.settings_language = Utils.castView(view, R.id.settings_language, "field 'settings_language'", RelativeLayout.class);
    settingsLanguageView = view;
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
    PersonalSettingActivity target = this.target;
    // target serves as the "still bound" flag; it is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.settings_language = null;

    // Listeners are removed last, once the activity fields are already null, so stray taps no
    // longer reach onViewClicked.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    settingsLanguageView.setOnClickListener(null);
    settingsLanguageView = null;
  }
}
