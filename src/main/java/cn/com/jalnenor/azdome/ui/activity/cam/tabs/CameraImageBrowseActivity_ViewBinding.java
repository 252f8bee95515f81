/*
 * Connects CameraImageBrowseActivity to its layout. It finds the pager and the hint by id. For the
 * download and delete views it stores each in its field and attaches a debouncing click listener
 * that calls onViewClicked, which tells the two apart by view id. unbind() releases all of this
 * and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
  private CameraImageBrowseActivity target;

  /**
   * The two clickable views are kept here so unbind() can remove their listeners after the
   * target's fields are nulled.
   */
  private View imageDownView;

  private View imageDelView;

  @UiThread
  public CameraImageBrowseActivity_ViewBinding(final CameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    imageDownView = view;
    // DebouncingOnClickListener passes the click to doClick, which forwards the view so the
    // activity's switch can choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    imageDelView = view;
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
    CameraImageBrowseActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // The listeners capture the target, so removing them drops these views' references to the
    // activity once the bindings are cleared.
    imageDownView.setOnClickListener(null);
    imageDownView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
  }
}
