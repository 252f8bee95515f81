/*
 * Butter Knife binding for NewLocalImageBrowseActivity: the constructor fills the toolbar, image
 * and delete-button fields from source and sends clicks on the delete button to onViewClicked.
 * unbind nulls the fields, detaches that click listener and throws if called twice.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NewLocalImageBrowseActivity_ViewBinding implements Unbinder {
  private NewLocalImageBrowseActivity target;

  private View lienDelView;

  @UiThread
  public NewLocalImageBrowseActivity_ViewBinding(final NewLocalImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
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
    NewLocalImageBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.lien_del = null;

    // The view is held apart from lien_del so its listener can still be detached after that field
    // is nulled above.
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
