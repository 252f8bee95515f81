/*
 * Binds the views of an MstarDashVideoFragment layout to the fragment's fields and later releases
 * them, following ButterKnife's Unbinder contract. The constructor finds each required view by id,
 * casts it and stores it on the fragment. Both lien_down and lien_del get a debounced listener
 * that calls onViewClicked, which tells them apart by view id. unbind nulls the fields and
 * detaches both listeners, and it may run only once.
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

public class MstarDashVideoFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. Setting it to null in unbind is how a second unbind is detected and
     * rejected.
     */
    private MstarDashVideoFragment target;

    /**
     * The clicked views are kept here so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View lienDownView;
    private View lienDelView;

    @UiThread
    public MstarDashVideoFragment_ViewBinding(final MstarDashVideoFragment fragment, View source) {
        this.target = fragment;

        fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        // Each clickable view is found uncast first, because the same view object both fills the
        // field and receives the listener.
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        fragment.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        this.lienDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        fragment.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        this.lienDelView = view;
        // Both listeners capture the fragment, so they keep it reachable until unbind removes
        // them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MstarDashVideoFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a later unbind throws at the check above instead of
        // running twice.
        this.target = null;

        fragment.rv_ijk_camera = null;
        fragment.rv_ijk_preview = null;
        fragment.rv_ijk_error = null;
        fragment.rv_ijk_null = null;
        fragment.mRefreshLayout = null;
        fragment.line_heading = null;
        fragment.lien_down = null;
        fragment.lien_del = null;

        // Detaching the listeners drops their references to the fragment, so they no longer keep
        // it alive after unbind.
        this.lienDownView.setOnClickListener(null);
        this.lienDownView = null;
        this.lienDelView.setOnClickListener(null);
        this.lienDelView = null;
    }
}
