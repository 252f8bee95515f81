/*
 * Fills HiDashEmerFragment's annotated fields with views looked up by id in a source view and
 * routes clicks on the lien_down and lien_del views to its onViewClicked. The constructor does
 * every lookup and listener hookup at once; unbind reverses it by nulling the fields and detaching
 * both listeners, and may run only once per binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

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

public class HiDashEmerFragment_ViewBinding implements Unbinder {
  private HiDashEmerFragment target;

  /**
   * The raw button views are kept here so unbind can still remove their click listeners after the
   * target's fields are cleared.
   */
  private View lienDownView;

  private View lienDelView;

  @UiThread
  public HiDashEmerFragment_ViewBinding(final HiDashEmerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has the wrong type,
    // so the layout must contain each of these views.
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
        // DebouncingOnClickListener forwards to onViewClicked while dropping rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiDashEmerFragment target = this.target;
    // A second unbind finds target already null and throws.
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

    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
