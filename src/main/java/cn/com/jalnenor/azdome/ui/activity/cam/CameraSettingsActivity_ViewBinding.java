/*
 * Connects CameraSettingsActivity's annotated fields and its click handler to views in the
 * inflated layout. The constructor looks up each id, failing if a view is missing or has the wrong
 * type, and routes ijk_back clicks to onClick; unbind undoes all of it once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
    private CameraSettingsActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's own field has been set
     * to null.
     */
    private View ijkBackView;


    @UiThread
    public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onClick'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // DebouncingOnClickListener filters repeated clicks, so a quick double tap does not start
        // returnToLive twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_camera_settings, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraSettingsActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first call sets target to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ijk_back = null;
        target.toolbar = null;
        target.ivBack = null;
        target.tvTitle = null;

        ijkBackView.setOnClickListener(null);
        ijkBackView = null;


    }
}
