/*
 * Attaches click listeners for MstarVideoActivity on top of the superclass binding, which is
 * constructed first with the same target and source. It finds ten ids and gives each a debounced
 * listener that calls the activity's onViewClicked, keeping each view so unbind can detach it
 * later. It binds no fields of its own. unbind clears these listeners first and then calls
 * super.unbind(); calling it twice throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class MstarVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Reference typed as the subclass activity, needed so the listeners can call its onViewClicked.
   * It is null after unbind.
   */
  private MstarVideoActivity target;

  private View viewIjkSettings;

  private View viewIjkSnapShot;

  private View viewIjkGallery;

  private View viewRlMode;

  private View viewIjkHorizontal;

  private View viewIjkBack;

  private View viewIjkImgCapture;

  private View viewIjkRelRecord;

  private View viewImgIjkMode;

  private View viewIjkImgCaptureH;

  @UiThread
  public MstarVideoActivity_ViewBinding(final MstarVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only the method is bound here, so the description names just 'onViewClicked'. A missing id
    // still makes findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    viewIjkSettings = view;
    // Each listener captures target and forwards every click. The activity's switch on the view id
    // decides what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    viewIjkSnapShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    viewIjkGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    viewRlMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    viewIjkHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    viewIjkImgCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    viewIjkRelRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    viewImgIjkMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    viewIjkImgCaptureH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The same single-use guard as the superclass: a second call throws before any listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its captured reference to the activity.
    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
    viewIjkSnapShot.setOnClickListener(null);
    viewIjkSnapShot = null;
    viewIjkGallery.setOnClickListener(null);
    viewIjkGallery = null;
    viewRlMode.setOnClickListener(null);
    viewRlMode = null;
    viewIjkHorizontal.setOnClickListener(null);
    viewIjkHorizontal = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewIjkImgCapture.setOnClickListener(null);
    viewIjkImgCapture = null;
    viewIjkRelRecord.setOnClickListener(null);
    viewIjkRelRecord = null;
    viewImgIjkMode.setOnClickListener(null);
    viewImgIjkMode = null;
    viewIjkImgCaptureH.setOnClickListener(null);
    viewIjkImgCaptureH = null;

    // The superclass unbind runs last, after this class's listeners have been removed.
    super.unbind();
  }
}
