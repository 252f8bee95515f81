/*
 * ButterKnife binding for HiDashParkingFragment. The constructor looks up each bound view by id in
 * the source view, assigns it to the fragment's field, and wires the download and delete rows to
 * onViewClicked. unbind nulls those fields, detaches the click listeners, and may run only once.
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

public class HiDashParkingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private HiDashParkingFragment target;

    /**
     * Kept so that unbind can remove the click listeners.
     */
    private View lienDownView;
    private View lienDelView;

    @UiThread
    public HiDashParkingFragment_ViewBinding(final HiDashParkingFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing, and the error names the field.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class));
        target.rv_ijk_error = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class));
        target.rv_ijk_null = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class));
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class));
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'",LinearLayout.class);
        lienDownView = view;
        // DebouncingOnClickListener drops any click that arrives before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickSource) {
                target.onViewClicked(clickSource);
            }
        });
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'",LinearLayout.class);
        lienDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickSource) {
                target.onViewClicked(clickSource);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HiDashParkingFragment target = this.target;
        // A second unbind call throws instead of running again.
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

        // Detaching the listeners here stops the views from calling back into the fragment.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
        lienDelView.setOnClickListener(null);
        lienDelView = null;
    }
}
