/*
 * Fills DashVideoFragment's view fields from an inflated layout and releases them again. The
 * constructor looks up each id under source, checks the view's type and stores it on the target.
 * The lien_down and lien_del rows both get debounced click listeners that forward to the target's
 * onViewClicked, which tells them apart by view id. unbind may run only once: it clears every
 * field and detaches both listeners, and a second call throws.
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

/**
 * <p>
 * Implementation of {@link Unbinder} for {@link DashVideoFragment}.
 * </p>
 */
public class DashVideoFragment_ViewBinding implements Unbinder {
  private DashVideoFragment target;

  /**
   * Held so unbind can still detach the listener after it has set the target's lien_down field to
   * null.
   */
  private View lienDownView;

  /**
   * Held for the same reason as lienDownView, for the delete row.
   */
  private View lienDelView;

  @UiThread
  public DashVideoFragment_ViewBinding(final DashVideoFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view is not of
    // the requested class. The quoted text names the field in that error.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    lienDownView = view;
    // The debounced listener merges quick repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
    target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = view;
    // Shares the target's onViewClicked with lien_down; the switch on view id there chooses
    // between download and delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
    target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashVideoFragment target = this.target;
    // Guards against a second unbind. target is cleared right after, so only the first call gets
    // past this point.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_down = null;
    target.lien_del = null;

    // Detaching the listeners drops their captured references to the fragment, so the views stop
    // keeping it reachable.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
