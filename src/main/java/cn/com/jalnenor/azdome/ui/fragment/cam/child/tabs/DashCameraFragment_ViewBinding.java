/*
 * Binds DashCameraFragment's eight annotated views to the inflated layout and routes clicks on the
 * download and delete buttons to its onViewClicked. The constructor fills the fragment's fields;
 * unbind nulls them, removes both click listeners and may run only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DashCameraFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings have been cleared.
   */
  private DashCameraFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View lienDownClickView;

  private View lienDelClickView;

  @UiThread
  public DashCameraFragment_ViewBinding(final DashCameraFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type, so
    // the layout and these fields must stay in step.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    // The description string is used only in the message of the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    lienDownClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further taps until the first one has been
    // handled, so one quick double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashCameraFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_down = null;
    target.lien_del = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through the
    // captured target.
    lienDownClickView.setOnClickListener(null);
    lienDownClickView = null;
    lienDelClickView.setOnClickListener(null);
    lienDelClickView = null;
  }
}
