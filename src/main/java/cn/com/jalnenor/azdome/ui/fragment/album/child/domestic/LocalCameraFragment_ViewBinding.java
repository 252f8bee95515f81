/*
 * Connects LocalCameraFragment's six view fields to views in its inflated layout, looking each id
 * up in source with the declared type. Utils.findRequiredViewAsType throws if a view is absent or
 * of another type, so binding fails fast. unbind sets every field back to null and clears the
 * target. A second unbind call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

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

        target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        // rv_srl is bound under the type RefreshLayout; initView later reassigns the same field
        // from the same id.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
        target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields are nulled, so the null check makes any repeated
        // unbind throw.
        LocalCameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_local = null;
        target.rv_ijk_preview = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.rv_ijk_loading = null;
        target.lien_del = null;
    }
}
