/*
 * Connects AboutProtocolActivity's three view fields to the views with matching ids in the
 * inflated root, and clears them again on unbind. The constructor needs the layout already set,
 * because each lookup is required and type-checked. No listeners are attached here; the activity
 * sets its own back listener in initView.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class AboutProtocolActivity_ViewBinding implements Unbinder {
  private AboutProtocolActivity target;

  @UiThread
  public AboutProtocolActivity_ViewBinding(AboutProtocolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.personal_user_back, "field 'mBack'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_protocol, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutProtocolActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
