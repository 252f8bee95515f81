/*
 * Connects NewCameraImageActivity's annotated fields and its click handler to the layout. The
 * constructor finds each view by id, writes it into the activity, and attaches a debouncing
 * listener to the download, delete and back views that forwards to onViewClicked. unbind clears
 * the fields and those listeners, and it may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.dashview.R;

public class NewCameraImageActivity_ViewBinding implements Unbinder {
  private NewCameraImageActivity target;

  /**
   * A field is kept for each clickable view so unbind can remove the listener from the same
   * instance that received it; views without a click handler are not kept.
   */
  private View viewImageDown;

  private View viewImageDel;

  private View viewBack;

  @UiThread
  public NewCameraImageActivity_ViewBinding(final NewCameraImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout or the view is
    // not of the given class, and the failure message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'image_down' and method 'onViewClicked'");
    target.image_down = Utils.castView(view, R.id.image_down, "field 'image_down'", LinearLayout.class);
    viewImageDown = view;
    // Debouncing drops rapid repeat taps, so a quick double tap opens one delete confirmation or
    // starts one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onViewClicked'");
    target.image_del = Utils.castView(view, R.id.image_del, "field 'image_del'", LinearLayout.class);
    viewImageDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.imageViewdown = Utils.findRequiredViewAsType(source, R.id.image_down_textimage, "field 'imageViewdown'", TextImageView.class);
    target.ijk_path_name = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'ijk_path_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewBack = view;
    // Back also goes through onViewClicked, which only calls finish for this id.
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
    NewCameraImageActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.image_down = null;
    target.image_del = null;
    target.pbPicBrowse = null;
    target.imageViewdown = null;
    target.ijk_path_name = null;
    target.ijk_back = null;

    // The anonymous listeners capture target, so clearing them after the fields drops the views'
    // remaining references to the activity.
    viewImageDown.setOnClickListener(null);
    viewImageDown = null;
    viewImageDel.setOnClickListener(null);
    viewImageDel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
