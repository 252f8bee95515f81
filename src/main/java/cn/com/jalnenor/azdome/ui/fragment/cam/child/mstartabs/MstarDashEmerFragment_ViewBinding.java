/*
 * Binds the views of an MstarDashEmerFragment layout to that fragment's fields and later releases
 * them, following ButterKnife's Unbinder contract. The constructor finds each required view by id,
 * casts it and stores it on the fragment. It gives a debounced click listener only to lien_down,
 * which routes to onViewClicked. Create it once after the layout is inflated; unbind may run only
 * once, because a second call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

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

public class MstarDashEmerFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is set to null by unbind, which is how a repeated unbind is detected.
     */
    private MstarDashEmerFragment target;

    /**
     * Kept so unbind can remove the listener it attached, even after the fragment's own field has
     * been cleared.
     */
    private View lienDownView;

    @UiThread
    public MstarDashEmerFragment_ViewBinding(final MstarDashEmerFragment fragment, View source) {
        this.target = fragment;

        fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        // lien_down is looked up uncast because the same view gets both the field and the click
        // handler; lien_del below is bound as a field only, with no listener.
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        fragment.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        this.lienDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MstarDashEmerFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later unbind call fails at the check above.
        this.target = null;

        fragment.rv_ijk_camera = null;
        fragment.rv_ijk_preview = null;
        fragment.rv_ijk_error = null;
        fragment.rv_ijk_null = null;
        fragment.mRefreshLayout = null;
        fragment.line_heading = null;
        fragment.lien_down = null;
        fragment.lien_del = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        this.lienDownView.setOnClickListener(null);
        this.lienDownView = null;
    }
}
