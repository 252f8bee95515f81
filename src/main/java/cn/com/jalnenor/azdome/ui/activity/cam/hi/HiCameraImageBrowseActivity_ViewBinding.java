/*
 * Connects HiCameraImageBrowseActivity to its layout. Each bound field is looked up by id in the
 * source view and cast to its declared type, and the download and delete views forward clicks to
 * onViewClicked. The two clickable views are kept so that unbind can detach their listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;

public class HiCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private HiCameraImageBrowseActivity target;

  private View downView;

  private View delView;

  @UiThread
  public HiCameraImageBrowseActivity_ViewBinding(final HiCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails, quoting the field name, when the id is missing from the layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    downView = view;
    // The debouncing listener filters out rapid repeat taps before it calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiCameraImageBrowseActivity target = this.target;
    // Unbinding twice throws. target is cleared on the first call, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // The listeners are removed so the views stop holding the activity through these inner
    // classes.
    downView.setOnClickListener(null);
    downView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
