/*
 * Connects the language activity to its inflated layout. The constructor fills mRecyclerView and
 * ijk_back and routes ijk_back clicks to onViewClicked, and unbind clears those fields and the
 * listener. The constructor needs a source view that holds both ids, and unbind may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
  private PersonalSettingLanguageActivity target;

  private View clickableView;

  @UiThread
  public PersonalSettingLanguageActivity_ViewBinding(PersonalSettingLanguageActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step. A missing id or a view of
    // another type throws an exception that names mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler, "field 'mRecyclerView'", RecyclerView.class);
    View clickableView = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(clickableView, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    this.clickableView = clickableView;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so finish is called once per burst of taps.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingLanguageActivity target = this.target;
    // target was nulled by the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ijk_back = null;

    // Removing the listener releases the anonymous class, which holds the activity captured from
    // the constructor.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
