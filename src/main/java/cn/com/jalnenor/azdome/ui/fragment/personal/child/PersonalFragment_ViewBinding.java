/*
 * Connects PersonalFragment to its inflated view. The constructor looks up three required views by
 * id, casts each into the fragment's matching field, keeps its own reference to the view and
 * attaches a click listener that forwards to onViewClicked. unbind undoes all of this and may be
 * called only once for each binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  private View personalSettingView;

  private View personalAboutView;

  private View settingsLogView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method; it is used in the error raised when
    // the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.personal_setting, "field 'personal_setting' and method 'onViewClicked'");
    target.personal_setting = Utils.castView(view, R.id.personal_setting, "field 'personal_setting'", RelativeLayout.class);
    personalSettingView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession. It passes the clicked
    // view to doClick, so onViewClicked can switch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_about, "field 'personal_about' and method 'onViewClicked'");
    target.personal_about = Utils.castView(view, R.id.personal_about, "field 'personal_about'", RelativeLayout.class);
    personalAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_log, "field 'settings_log' and method 'onViewClicked'");
    target.settings_log = Utils.castView(view, R.id.settings_log, "field 'settings_log'", TextView.class);
    settingsLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_setting = null;
    target.personal_about = null;
    target.settings_log = null;

    // The listeners are removed through the views kept in this object, because the fragment's
    // fields were cleared above. This removes the views' references to target.
    personalSettingView.setOnClickListener(null);
    personalSettingView = null;
    personalAboutView.setOnClickListener(null);
    personalAboutView = null;
    settingsLogView.setOnClickListener(null);
    settingsLogView = null;
  }
}
