/*
 * Wires eleven views of HiVideoActivity's layout to its single onViewClicked(View) handler, on top
 * of whatever the base binding sets up. The super constructor runs first. Each id is then looked
 * up, so a missing id makes findRequiredView fail, given a debouncing listener and kept in a
 * field. Because every listener calls the same method, onViewClicked must tell the views apart by
 * id. unbind removes these listeners and then hands over to the base class's unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Separate from the base class's own reference; this class's unbind checks and clears only
     * this one.
     */
    private HiVideoActivity target;

    /**
     * One field per bound view, kept only so unbind can detach its listener; none of these views
     * is assigned into the activity.
     */
    private View settingsView;
    private View snapShotView;
    private View galleryView;
    private View modeView;
    private View horizontalView;
    private View backView;
    private View captureView;
    private View recordView;
    private View modeImageView;
    private View captureHorizontalView;
    private View switchView;


    @UiThread
    public HiVideoActivity_ViewBinding(HiVideoActivity target, View source) {
        // The base binding runs first; this class then adds its own listeners on top.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        settingsView = view;
        // The listener captures the constructor parameter target, not the field, so clearing the
        // field in unbind would not stop it. That is why unbind also sets each listener to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        snapShotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        modeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        horizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ijk_back is bound here as well, so its clicks in this activity reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        modeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        captureHorizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_switch, "method 'onViewClicked'");
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second call, because the line below sets target to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

    // Detaching each listener stops later clicks from reaching the activity through the captured
    // reference.
    settingsView.setOnClickListener(null);
    settingsView = null;
    snapShotView.setOnClickListener(null);
    snapShotView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    horizontalView.setOnClickListener(null);
    horizontalView = null;
    backView.setOnClickListener(null);
    backView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    modeImageView.setOnClickListener(null);
    modeImageView = null;
    captureHorizontalView.setOnClickListener(null);
    captureHorizontalView = null;
    switchView.setOnClickListener(null);
    switchView = null;




        // The base bindings are released last, after this class's own, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
