/*
 * Binds ten click targets of NovaVideoActivity: each view is looked up with
 * Utils.findRequiredView, kept in a field and given a DebouncingOnClickListener that passes the
 * click to target.onViewClicked, where the view id picks the action. unbind reverses this,
 * removing each listener and field before the base class's unbind runs.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NovaVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind can be detected.
     */
    private NovaVideoActivity target;

    private View settingsButton;
    private View snapShotButton;
    private View galleryButton;
    private View modeButton;
    private View horizontalButton;
    private View backButton;
    private View captureButton;
    private View recordButton;
    private View imgModeButton;
    private View captureHButton;

    @UiThread
    public NovaVideoActivity_ViewBinding(NovaVideoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is not in the layout, and the description string
        // names the bound method in the error.
        view = Utils.findRequiredView(source, R.id.ijk_settings,
                "method 'onViewClicked'");
        settingsButton = view;
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        //拍照
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot,
                "method 'onViewClicked'");
        snapShotButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ijk_gallery,
                "method 'onViewClicked'");
        galleryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_mode,
                "method 'onViewClicked'");
        modeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ijk_horizontal,
                "method 'onViewClicked'");
        horizontalButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ijk_back,
                "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ijk_img_capture,
                "method 'onViewClicked'");
        captureButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        //录像
        view = Utils.findRequiredView(source, R.id.ijk_rel_record,
                "method 'onViewClicked'");
        recordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_ijk_mode,
                "method 'onViewClicked'");
        imgModeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h,
                "method 'onViewClicked'");
        captureHButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            // Removing each listener drops the views' references to the activity.
            settingsButton.setOnClickListener(null);
            settingsButton = null;

            snapShotButton.setOnClickListener(null);
            snapShotButton = null;

            galleryButton.setOnClickListener(null);
            galleryButton = null;

            modeButton.setOnClickListener(null);
            modeButton = null;

            horizontalButton.setOnClickListener(null);
            horizontalButton = null;

            backButton.setOnClickListener(null);
            backButton = null;

            captureButton.setOnClickListener(null);
            captureButton = null;

            recordButton.setOnClickListener(null);
            recordButton = null;

            imgModeButton.setOnClickListener(null);
            imgModeButton = null;

            captureHButton.setOnClickListener(null);
            captureHButton = null;

            // The base class's bindings are released last.
            super.unbind();
        }
    }
}
