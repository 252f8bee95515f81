/*
 * Connects the fragment's three bound view fields to views found by id in the inflated layout, and
 * nulls them again on unbind. A binding can be unbound once; a second call finds target null and
 * throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalEmerFragment_ViewBinding implements Unbinder {
  private LocalEmerFragment target;

  @UiThread
  public LocalEmerFragment_ViewBinding(LocalEmerFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalEmerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
