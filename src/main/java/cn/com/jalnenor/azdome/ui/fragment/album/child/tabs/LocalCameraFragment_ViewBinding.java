/*
 * Binds the picture fragment's three view fields by id as a ButterKnife Unbinder and clears them
 * on unbind, which may run only once.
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

public class LocalCameraFragment_ViewBinding implements Unbinder {
  private LocalCameraFragment target;

  @UiThread
  public LocalCameraFragment_ViewBinding(LocalCameraFragment target, View source) {
    this.target = target;

    // Throws if an id is missing or its view has another type, and names the field in the error.
    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalCameraFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding onto views that have been
    // destroyed.
    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
