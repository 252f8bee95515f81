/*
 * Connects the 28 view fields of BaseIjkVideoActivity to views found under the source view when
 * the activity binds, with no click listeners. Each lookup is required, so a missing id or a view
 * of the wrong class makes ButterKnife throw, and the quoted text names the field in that error.
 * unbind sets the same 28 fields back to null and drops the target, so any method of the activity
 * that uses a view after unbinding meets null. A second unbind throws.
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
import butterknife.internal.Utils;

import cn.com.dashview.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

public class BaseIjkVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to detect a repeated call.
   */
  private BaseIjkVideoActivity target;

  @UiThread
  public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target, View source) {
    this.target = target;

    // The id is looked up under source and the result is checked against IjkVideoView before it is
    // stored in the field.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    target.ijk_snap_shot = Utils.findRequiredViewAsType(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    target.img_ijk_mode = Utils.findRequiredViewAsType(source, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.ijk_settings = Utils.findRequiredViewAsType(source, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    target.ijk_gallery = Utils.findRequiredViewAsType(source, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    target.rl_mode = Utils.findRequiredViewAsType(source, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    target.ijk_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // Untyped lookup because the field is declared as plain View.
    target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
    target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
    target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    target.ijk_img_capture = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    // A few fields differ in name from their ids, for example gifImageView comes from giv_demo and
    // tv_rec from tv_resolution, so search by id when tracing a view from the layout.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
    target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
    target.ijk_rel_record = Utils.findRequiredViewAsType(source, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    // Like ijk_view, this field is a plain View, so no cast is needed.
    target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
    // mTimer is bound from timer_ijk_video and captureRL_horizontal from ijk_img_capture_h.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
    target.captureRL_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
    target.ijk_switch = Utils.findRequiredViewAsType(source, R.id.ijk_switch, "field 'ijk_switch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseIjkVideoActivity target = this.target;
    // Throws if bindings were already cleared, so unbind must run at most once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the activity is null, including video_view, which onPause
    // and onDestroy use.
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
    target.ijk_switch = null;
  }
}
