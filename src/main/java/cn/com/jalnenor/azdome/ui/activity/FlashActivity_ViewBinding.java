/*
 * Assigns FlashActivity's flash_img from the inflated layout, failing at once if that id is
 * missing or not an ImageView. unbind clears the field, and a second unbind throws because target
 * is already null.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class FlashActivity_ViewBinding implements Unbinder {
    private FlashActivity target;

    @UiThread
    public FlashActivity_ViewBinding(FlashActivity target, View source) {
        this.target = target;

    target.flash_img = Utils.findRequiredViewAsType(source, R.id.flash_img, "field 'flash_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } 
    this.target = null;

    target.flash_img = null;
  }
}
