/*
 * Binds the three views NewHiSettinglistActivity reads, looking each up by id in the source view
 * and casting it to its field's type; findRequiredViewAsType throws an exception naming the field
 * if an id is missing. unbind() reverses this and may run only once.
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

public class NewHiSettinglistActivity_ViewBinding implements Unbinder {
  private NewHiSettinglistActivity target;

  @UiThread
  public NewHiSettinglistActivity_ViewBinding(NewHiSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHiSettinglistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind() hits the check above and throws instead of
    // nulling the fields again.
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
