/*
 * Fills DashEmerFragment's view fields from an inflated layout and releases them again. The
 * constructor looks up each id under source, checks the view's type and stores it on the target.
 * It also gives the lien_down row a debounced click listener that forwards to the target's
 * onViewClicked. unbind may run only once: it sets the target's view fields to null and detaches
 * the listener, and a second call throws.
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
 * Implementation of {@link Unbinder} for {@link DashEmerFragment}.
 * </p>
 */
public class DashEmerFragment_ViewBinding implements Unbinder {
  private DashEmerFragment target;

  /**
   * Kept after binding so unbind can still detach the listener, because unbind sets the target's
   * lien_down field to null before it gets there.
   */
  private View lienDownView;

  @UiThread
  public DashEmerFragment_ViewBinding(final DashEmerFragment target, View source) {
    this.target = target;

    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    // Looked up as a plain View so that one instance can be cast into the field, saved for unbind
    // and given the listener. A missing id fails here, and the error text names both the field and
    // the method.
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
    // lien_del is bound only as a field; no click listener is set on it here.
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashEmerFragment target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it and fields
    // are never cleared twice.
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

    // Detaching the listener drops its reference to the fragment.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
  }
}
