/*
 * Looks up the RecyclerView with id rv_setting in the inflated layout and assigns it to the
 * fragment's field. unbind clears that field, and a second call to unbind throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NovaSettingsFragment_ViewBinding implements Unbinder {
  private NovaSettingsFragment target;

  @UiThread
  public NovaSettingsFragment_ViewBinding(NovaSettingsFragment target, View source) {
    this.target = target;

    // This lookup throws if the view is missing or is not a RecyclerView, and the error names the
    // field.
    target.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_setting = null;
  }
}
