/*
 * Binds the player activity's views from a layout root. It looks up eight views by id, stores them
 * in the activity's fields, and sends clicks on four of them (delete, back, download, share) to
 * the activity's single onViewClicked handler. The constructor must run before the activity uses
 * those fields. unbind reverses every step, clearing the fields and detaching the listeners, and
 * it may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.dashview.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value means the bindings were already
   * cleared.
   */
  private NewIjkPlayerActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their click listeners later.
   */
  private View ijkShareView;

  private View ijkBackView;

  private View videoDownView;

  private View videoDelView;

  @UiThread
  public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time instead of later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
    // Clickable views are looked up and then cast, because the same view both fills a field and
    // gets a listener; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
    target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
    videoDelView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked tells the four buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
    target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", RelativeLayout.class);
    videoDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The download label view is bound as a field only and gets no listener.
    target.videoViewdown = Utils.findRequiredViewAsType(source, R.id.video_down_textimage, "field 'videoViewdown'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
    target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
    ijkShareView = view;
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
    NewIjkPlayerActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoView = null;
    target.tvPathName = null;
    target.mVideoDel = null;
    target.ijk_back = null;
    target.video_down = null;
    target.videoViewdown = null;
    target.ijk_share = null;

    // Removing each listener drops the anonymous class that captures the activity, so these views
    // no longer reference it after unbinding.
    videoDelView.setOnClickListener(null);
    videoDelView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    videoDownView.setOnClickListener(null);
    videoDownView = null;
    ijkShareView.setOnClickListener(null);
    ijkShareView = null;
  }
}
