/*
 * Binds the share screen's six views from a layout root into the activity's fields and sends
 * clicks on the complete and back buttons to its onViewClicked handler. unbind clears those fields
 * and detaches both listeners, and it may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.dashview.R;

public class VideoShareActivity_ViewBinding implements Unbinder {
  private VideoShareActivity target;

  /**
   * The two buttons fill no field in the activity; they are held here only so unbind can remove
   * their listeners.
   */
  private View completeView;

  private View backView;

  @UiThread
  public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so a mismatched
    // layout fails at bind time.
    target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
    target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
    target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
    target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ijk_complete, "method 'onViewClicked'");
    completeView = view;
    // Both listeners drop rapid repeat clicks and pass the clicked view through, so onViewClicked
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoShareActivity target = this.target;
    // A null target means unbind already ran, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoThumbRecyclerView = null;
    target.mRedProgressIcon = null;
    target.mVideoView = null;
    target.mVideoShootTipTv = null;
    target.mLinearVideo = null;
    target.mSeekBarLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the buttons
    // no longer reference it.
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
