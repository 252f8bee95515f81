/*
 * Binds the list, back button and title views of NovaSettinglistActivity from the source view by
 * id; the R.id.rv view goes into the field rv_recycler. unbind() nulls the same three fields and
 * may run only once.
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

public class NovaSettinglistActivity_ViewBinding implements Unbinder {
  private NovaSettinglistActivity target;

  @UiThread
  public NovaSettinglistActivity_ViewBinding(NovaSettinglistActivity target, View source) {
    // The target is kept so unbind() can reach the same activity; it is the only state this binder
    // holds.
    this.target = target;

    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaSettinglistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
