/*
 * Butter Knife binding for LocalImageBrowseActivity: the constructor assigns the pager, title and
 * two layout fields from source and routes clicks on three views into onViewClicked, and unbind
 * undoes both. The clicked views are kept in fields of their own so unbind can detach their
 * listeners even after the activity's fields are nulled. A second unbind throws because target is
 * already cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
  private LocalImageBrowseActivity target;

  private View ijkBackView;

  private View lineAllView;

  private View localFileDelView;

  @UiThread
  public LocalImageBrowseActivity_ViewBinding(final LocalImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mLocalName = Utils.findRequiredViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
    // findRequiredView fetches the view untyped once so the same view serves both as the field and
    // as the click source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // Clicks go through butterknife's DebouncingOnClickListener, which filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_all, "field 'line_all' and method 'onViewClicked'");
    target.line_all = Utils.castView(view, R.id.line_all, "field 'line_all'", RelativeLayout.class);
    lineAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound only for clicks, so no activity field is set and unbind has only this
    // reference to clear.
    view = Utils.findRequiredView(source, R.id.local_file_del, "method 'onViewClicked'");
    localFileDelView = view;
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
    LocalImageBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLocalName = null;
    target.ijk_back = null;
    target.line_all = null;

    // Listeners are removed so the views no longer call into the detached activity.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    lineAllView.setOnClickListener(null);
    lineAllView = null;
    localFileDelView.setOnClickListener(null);
    localFileDelView = null;
  }
}
