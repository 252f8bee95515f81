/*
 * Binds MstarSettinglistActivity's list, back view and title fields to the inflated layout, and
 * clears them in unbind. Each lookup throws if its view is missing or of another type. unbind
 * nulls target first, so a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class MstarSettinglistActivity_ViewBinding implements Unbinder {
  private MstarSettinglistActivity target;

  @UiThread
  public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.mstar_setting_text = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'mstar_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarSettinglistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; the back click listener is set by the activity itself, not by
    // this binding.
    target.rv = null;
    target.ijk_back = null;
    target.mstar_setting_text = null;
  }
}
