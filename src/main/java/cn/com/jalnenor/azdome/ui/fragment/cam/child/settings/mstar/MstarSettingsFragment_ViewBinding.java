/*
 * Connects the four setting rows of MstarSettingsFragment to its onViewClicked method. Each row
 * gets a debouncing click listener, and the views are kept in fields so that unbind can detach
 * every listener and drop the reference to the fragment.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
  private MstarSettingsFragment target;

  /**
   * These view references are held only so that unbind can remove their listeners.
   */
  private View viewResolutionSet;

  private View viewExposureSet;

  private View viewSsidSet;

  private View viewFormatSet;

  @UiThread
  public MstarSettingsFragment_ViewBinding(final MstarSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.mstar_resolution_set, "method 'onViewClicked'");
    viewResolutionSet = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled, so a fast double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstar_exposure_set, "method 'onViewClicked'");
    viewExposureSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstar_ssid_set, "method 'onViewClicked'");
    viewSsidSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstar_format_set, "method 'onViewClicked'");
    viewFormatSet = view;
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
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // fragment.
    viewResolutionSet.setOnClickListener(null);
    viewResolutionSet = null;
    viewExposureSet.setOnClickListener(null);
    viewExposureSet = null;
    viewSsidSet.setOnClickListener(null);
    viewSsidSet = null;
    viewFormatSet.setOnClickListener(null);
    viewFormatSet = null;
  }
}
