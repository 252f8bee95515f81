/*
 * Binds PersonalLogActivity's toolbar, pager, background container and two tab labels by id, with
 * type checks. Taps on the two labels go through debounced listeners to onViewClicked. The label
 * views are kept in loginClickView and regClickView so unbind can remove their listeners after
 * nulling the activity fields.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;

public class PersonalLogActivity_ViewBinding implements Unbinder {
  private PersonalLogActivity target;

  private View loginClickView;

  private View regClickView;

  @UiThread
  public PersonalLogActivity_ViewBinding(final PersonalLogActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup is cast to BanViewPager, so the layout must use that class for personal_viewpager
    // or binding fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_viewpager, "field 'mViewPager'", BanViewPager.class);
    target.relative_center = Utils.findRequiredViewAsType(source, R.id.relative_center, "field 'relative_center'", RelativeLayout.class);
    // One lookup provides both the mlogin field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.personal_login, "field 'mlogin' and method 'onViewClicked'");
    target.mlogin = Utils.castView(view, R.id.personal_login, "field 'mlogin'", TextView.class);
    loginClickView = view;
    // Debounced, so rapid taps on a label run setCurrentItem once rather than several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_registered, "field 'mReg' and method 'onViewClicked'");
    target.mReg = Utils.castView(view, R.id.personal_registered, "field 'mReg'", TextView.class);
    regClickView = view;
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
    PersonalLogActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.relative_center = null;
    target.mlogin = null;
    target.mReg = null;

    // Removing the listeners stops later taps from reaching onViewClicked, since mViewPager is
    // already null at this point.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    regClickView.setOnClickListener(null);
    regClickView = null;
  }
}
