/*
 * Connects the twelve view fields of NovaSSIDActivity to the views in its layout and later
 * releases them. The constructor looks up each view by id under the source view and casts it, and
 * unbind clears them all. The fields are null before construction and after unbind, so activity
 * code must use them only in between.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NovaSSIDActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null afterwards marks the bindings as
   * cleared.
   */
  private NovaSSIDActivity target;

  @UiThread
  public NovaSSIDActivity_ViewBinding(NovaSSIDActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so the layout must contain all twelve ids with these types. The quoted text
    // names the field in that error.
    target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
    target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
    target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
    target.tvWifiPre = Utils.findRequiredViewAsType(source, R.id.tvWifiPre, "field 'tvWifiPre'", TextView.class);
    target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
    target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.ssid_text = Utils.findRequiredViewAsType(source, R.id.ssid_text, "field 'ssid_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaSSIDActivity target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared before the fields, so any
    // later call sees the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid_relat = null;
    target.ssid_pass_relat = null;
    target.ssid_edit = null;
    target.tvWifiPre = null;
    target.ssid_edit_text = null;
    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_back = null;
    target.ssid_settings = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.ssid_text = null;
  }
}
