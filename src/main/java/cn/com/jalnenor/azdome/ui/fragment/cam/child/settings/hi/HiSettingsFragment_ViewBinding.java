/*
 * Wires a settings screen's layout into a HiSettingsFragment. The constructor looks up each
 * required view by id in the source tree and stores it in a field of the fragment. For fourteen
 * row layouts it also attaches a debounced click listener that passes the clicked view to the
 * fragment's single onViewClicked handler. The binding keeps its own references to those fourteen
 * rows so that unbind can later detach their listeners. Construction must happen once the layout
 * exists and before the fragment reads its view fields; unbind must be called at most once, after
 * which the fragment's view fields are null again.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

/**
 * Implements Unbinder so the owner can hold this one object and release every binding below
 * through a single unbind call.
 */
public class HiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its "already released"
   * marker.
   */
  private HiSettingsFragment target;

  /**
   * Each of these fourteen fields holds a clickable row only so unbind can clear its click
   * listener; the fragment holds its own typed reference to the same view.
   */
  private View resolutionSetView;

  private View videoSetView;

  private View sleepSetView;

  private View sensSetView;

  private View ssidSetView;

  private View passwordSetView;

  private View formatSetView;

  private View resetSetView;

  private View timeSetView;

  private View aboutView;

  private View monitorSetView;

  private View reductionSetView;

  private View durationSetView;

  private View sdSetView;

  /**
   * Must run on the UI thread because it touches views and sets listeners. source is the root
   * whose subtree holds every id looked up here; a missing id or a wrong view type makes a lookup
   * throw, leaving the fragment partly bound.
   */
  @UiThread
  public HiSettingsFragment_ViewBinding(final HiSettingsFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException, naming this field and the onViewClicked method, if
    // the id is absent, so the layout and the fragment must stay in step.
    view = Utils.findRequiredView(source, R.id.hi_resolution_set, "field 'hi_resolution_set' and method 'onViewClicked'");
    // The cast checks that the view is a RelativeLayout; the same View is then kept untyped in
    // resolutionSetView for listener removal.
    target.hi_resolution_set = Utils.castView(view, R.id.hi_resolution_set, "field 'hi_resolution_set'", RelativeLayout.class);
    resolutionSetView = view;
    // The debouncing listener drops a tap that arrives while an earlier click from such a listener
    // is still pending, so a quick double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row shares this one handler, which must tell the rows apart by the view it
        // receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Text views like this one get a fragment field but no listener and no field in the binding,
    // so unbind only nulls them on the fragment.
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_video_set, "field 'hi_video_set' and method 'onViewClicked'");
    target.hi_video_set = Utils.castView(view, R.id.hi_video_set, "field 'hi_video_set'", RelativeLayout.class);
    videoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    // These three switches are bound with no click listener here, so any toggle handling has to be
    // set up by the fragment itself after binding.
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_sleep_set, "field 'hi_sleep_set' and method 'onViewClicked'");
    target.hi_sleep_set = Utils.castView(view, R.id.hi_sleep_set, "field 'hi_sleep_set'", RelativeLayout.class);
    sleepSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_sens_set, "field 'hi_sens_set' and method 'onViewClicked'");
    target.hi_sens_set = Utils.castView(view, R.id.hi_sens_set, "field 'hi_sens_set'", RelativeLayout.class);
    sensSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the rows above, the password row has no text view bound right after it; its
    // hi_pass_get view is bound further down, after mLdc and mOsd.
    view = Utils.findRequiredView(source, R.id.hi_format_set, "field 'hi_format_set' and method 'onViewClicked'");
    target.hi_format_set = Utils.castView(view, R.id.hi_format_set, "field 'hi_format_set'", RelativeLayout.class);
    formatSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_reset_set, "field 'hi_reset_set' and method 'onViewClicked'");
    target.hi_reset_set = Utils.castView(view, R.id.hi_reset_set, "field 'hi_reset_set'", RelativeLayout.class);
    resetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    timeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_about, "field 'hi_about' and method 'onViewClicked'");
    target.hi_about = Utils.castView(view, R.id.hi_about, "field 'hi_about'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Another switch bound without a listener, like the three above.
    target.hi_calverel_set = Utils.findRequiredViewAsType(source, R.id.hi_calverel_set, "field 'hi_calverel_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    monitorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    reductionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_duration_set, "field 'hi_duration_set' and method 'onViewClicked'");
    target.hi_duration_set = Utils.castView(view, R.id.hi_duration_set, "field 'hi_duration_set'", RelativeLayout.class);
    durationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // mLdc and mOsd are bound by ids whose names differ from the field names (hi_ldc and
    // hi_osd_e), so renaming either the field or the id requires updating this line too.
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // The last clickable row; sdSetView brings the count of listener-bearing rows to fourteen,
    // matching the fourteen removals in unbind.
    view = Utils.findRequiredView(source, R.id.hi_sd_set, "field 'hi_sd_set' and method 'onViewClicked'");
    target.hi_sd_set = Utils.castView(view, R.id.hi_sd_set, "field 'hi_sd_set'", RelativeLayout.class);
    sdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides unbind must call this version, or the fragment's
   * fields and the rows' listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    HiSettingsFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that this binding no longer refers to the fragment
    // even if the binding object is kept around.
    this.target = null;

    // All twenty-nine view fields that the constructor set are nulled, so the fragment drops its
    // references to the old view tree; any code reading them after unbind gets null.
    target.hi_resolution_set = null;
    target.hi_resolution_get = null;
    target.hi_video_set = null;
    target.hi_video_get = null;
    target.hi_ldc_set = null;
    target.hi_record_set = null;
    target.hi_osd_set = null;
    target.hi_sleep_set = null;
    target.hi_sleep_get = null;
    target.hi_sens_set = null;
    target.hi_sens_get = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_format_set = null;
    target.hi_reset_set = null;
    target.hi_time_set = null;
    target.hi_about = null;
    target.hi_calverel_set = null;
    target.hi_monitor_set = null;
    target.hi_monitor_get = null;
    target.hi_reduction_set = null;
    target.hi_reduction_get = null;
    target.hi_duration_set = null;
    target.hi_duration_get = null;
    target.mLdc = null;
    target.mOsd = null;
    target.hi_pass_get = null;
    target.hi_sd_set = null;

    // Removing each listener breaks the link from the row back to the fragment, because each
    // anonymous listener captured target.
    resolutionSetView.setOnClickListener(null);
    resolutionSetView = null;
    videoSetView.setOnClickListener(null);
    videoSetView = null;
    sleepSetView.setOnClickListener(null);
    sleepSetView = null;
    sensSetView.setOnClickListener(null);
    sensSetView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
    formatSetView.setOnClickListener(null);
    formatSetView = null;
    resetSetView.setOnClickListener(null);
    resetSetView = null;
    timeSetView.setOnClickListener(null);
    timeSetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    monitorSetView.setOnClickListener(null);
    monitorSetView = null;
    reductionSetView.setOnClickListener(null);
    reductionSetView = null;
    durationSetView.setOnClickListener(null);
    durationSetView = null;
    // The last of the fourteen rows; each row has its listener cleared first and then its
    // reference dropped, so no row view stays reachable through this binding.
    sdSetView.setOnClickListener(null);
    sdSetView = null;
  }
}
