/*
 * Binds the views of an IjkVideoActivity layout to the activity's fields and sends clicks on ten
 * of them to its onViewClicked method, using Butter Knife's generated-binding pattern. The
 * constructor looks up every view in the given source and writes each into a field of the target.
 * For the clickable views it also keeps the view in a private field of this object and attaches a
 * debounced click listener. unbind reverses this: it clears the target reference, nulls every
 * target field, then detaches and drops each stored listener view. Each binding may be unbound
 * only once; a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

public class IjkVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. The constructor sets it and unbind clears it; a null
   * value here is how unbind knows the binding was already released.
   */
  private IjkVideoActivity target;

  /**
   * Each view* field holds a clickable view only so that unbind can remove its listener. The
   * target's own field for the same view is nulled separately.
   */
  private View viewIjkBack;

  private View viewIjkImgCapture;

  private View viewRlMode;

  private View viewImgIjkMode;

  private View viewIjkSettings;

  private View viewIjkGallery;

  private View viewIjkHorizontal;

  private View viewIjkSnapShot;

  private View viewIjkRelRecord;

  private View viewIjkImgCaptureH;

  @UiThread
  public IjkVideoActivity_ViewBinding(final IjkVideoActivity target, View source) {
    this.target = target;

    View view;
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    // Clickable views are bound in two steps. findRequiredView returns a plain View, which is kept
    // for unbind, and castView narrows it for the target field. The description names the method
    // as well, so a failure reports both bindings.
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot' and method 'onViewClicked'");
    target.ijk_snap_shot = Utils.castView(view, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    viewIjkSnapShot = view;
    // The debounced listener drops a repeat click that arrives before it re-enables itself. It
    // then forwards to the single onViewClicked, which tells buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "field 'img_ijk_mode' and method 'onViewClicked'");
    target.img_ijk_mode = Utils.castView(view, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    viewImgIjkMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'ijk_settings' and method 'onViewClicked'");
    target.ijk_settings = Utils.castView(view, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    viewIjkSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "field 'ijk_gallery' and method 'onViewClicked'");
    target.ijk_gallery = Utils.castView(view, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    viewIjkGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onViewClicked'");
    target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    viewRlMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "field 'ijk_horizontal' and method 'onViewClicked'");
    target.ijk_horizontal = Utils.castView(view, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    viewIjkHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get no listener and no private field, so unbind only has to null them on
    // the target.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // ijk_view and ijk_view_top are taken as plain View with no cast, so any widget class under
    // these ids is accepted.
    target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
    target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
    target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
    target.ijk_img_capture = Utils.castView(view, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    viewIjkImgCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    // Some field names differ from their ids: gifImageView is bound from giv_demo, tv_rec from
    // tv_resolution, mTimer from timer_ijk_video and captureRL_horizontal from ijk_img_capture_h.
    // The description string carries the field name, so errors name the field rather than the id.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
    target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "field 'ijk_rel_record' and method 'onViewClicked'");
    target.ijk_rel_record = Utils.castView(view, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    viewIjkRelRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal' and method 'onViewClicked'");
    target.captureRL_horizontal = Utils.castView(view, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
    viewIjkImgCaptureH = view;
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
    IjkVideoActivity target = this.target;
    // On a second unbind, target is already null, so the call throws instead of touching the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above still trips on a later call even if a step
    // below throws.
    this.target = null;

    // Nulling the activity's fields stops it from holding on to the view tree after unbinding. Any
    // activity code that reads these fields afterwards sees null.
    target.video_view = null;
    target.progress = null;
    target.ic_snapshot_img = null;
    target.ijk_snap_shot = null;
    target.img_ijk_mode = null;
    target.ijk_back = null;
    target.ijk_settings = null;
    target.ijk_gallery = null;
    target.rl_mode = null;
    target.ijk_horizontal = null;
    target.app_bar = null;
    target.ijk_view = null;
    target.ijk_control = null;
    target.ijk_snap_img_start = null;
    target.ijk_snap_img_stop = null;
    target.ijk_img_capture = null;
    target.img_ijk_switch = null;
    target.gifImageView = null;
    target.tv_rec = null;
    target.ijk_record = null;
    target.ijk_rel_record = null;
    target.ijk_img_sd = null;
    target.ijk_view_top = null;
    target.frameLayout = null;
    target.vlc_video = null;
    target.mTimer = null;
    target.captureRL_horizontal = null;

    // Detaching each listener releases the anonymous listener, which captures target, so the view
    // no longer references the activity. The stored view reference is then dropped as well.
    viewIjkSnapShot.setOnClickListener(null);
    viewIjkSnapShot = null;
    viewImgIjkMode.setOnClickListener(null);
    viewImgIjkMode = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
    viewIjkGallery.setOnClickListener(null);
    viewIjkGallery = null;
    viewRlMode.setOnClickListener(null);
    viewRlMode = null;
    viewIjkHorizontal.setOnClickListener(null);
    viewIjkHorizontal = null;
    viewIjkImgCapture.setOnClickListener(null);
    viewIjkImgCapture = null;
    viewIjkRelRecord.setOnClickListener(null);
    viewIjkRelRecord = null;
    viewIjkImgCaptureH.setOnClickListener(null);
    viewIjkImgCaptureH = null;
  }
}
