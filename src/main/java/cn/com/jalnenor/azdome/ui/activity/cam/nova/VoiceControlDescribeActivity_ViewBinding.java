/*
 * Connects the recycler, back button and title views of VoiceControlDescribeActivity to its
 * layout, throwing if any id is missing or of another type. unbind clears all three fields and may
 * run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class VoiceControlDescribeActivity_ViewBinding implements Unbinder {
  private VoiceControlDescribeActivity target;

  @UiThread
  public VoiceControlDescribeActivity_ViewBinding(VoiceControlDescribeActivity target,
      View source) {
    this.target = target;

    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceControlDescribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of clearing the fields a second
    // time.
    this.target = null;

    target.rv_recycler = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
