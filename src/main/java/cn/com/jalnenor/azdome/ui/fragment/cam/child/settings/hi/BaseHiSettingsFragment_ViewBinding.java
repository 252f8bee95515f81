/*
 * Connects the fragment's layout to its fields and its click handler. The constructor finds each
 * required view by id in the inflated source and stores it in the fragment's package-private
 * fields. It also gives each of the 14 ids in the fragment's @OnClick list a debouncing listener
 * that forwards to onViewClicked. The clickable views are kept in this class's own fields so that
 * unbind can detach their listeners; unbind then clears every fragment field and may run only once
 * per binding.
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

public class BaseHiSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the sign that the bindings are
     * already cleared.
     */
    private BaseHiSettingsFragment target;

    /**
     * Each clickable view is held only so that unbind can remove its listener. The listeners
     * capture the constructor's target parameter, so they keep the fragment reachable until they
     * are removed.
     */
    private View timeSetView;
    private View monitorSetView;
    private View reductionSetView;
    private View resolutionSetView;
    private View ssidSetView;
    private View sensSetView;
    private View passwordSetView;
    private View videoSetView;
    private View sleepSetView;
    private View formatSetView;
    private View resetSetView;
    private View aboutView;
    private View durationSetView;
    private View sdSetView;

    /**
     * Touches views, so it runs on the UI thread. It must run after the layout is inflated and
     * before the fragment reads any bound field.
     */
    @UiThread
    public BaseHiSettingsFragment_ViewBinding(BaseHiSettingsFragment target, View source) {
        // Stored so that unbind can reach the same fragment; the anonymous listeners below use the
        // parameter directly instead.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the given description, if
        // the id is missing from the inflated layout or the view has a different type.
        target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
        target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
        target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
        target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
        target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
        target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
        target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        // Rows that are both fields and click targets are found once with findRequiredView and
        // then cast for the field, and the description names both uses so that a missing id
        // reports each.
        View timeView = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
        target.hi_time_set = Utils.castView(timeView, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
        timeSetView = timeView;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled. A quick double tap therefore does not open a screen or dialog twice.
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_calverel_set = Utils.findRequiredViewAsType(source, R.id.hi_calverel_set, "field 'hi_calverel_set'", SwitchCompat.class);
        View monitorView = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
        target.hi_monitor_set = Utils.castView(monitorView, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
        monitorSetView = monitorView;
        monitorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
        View reductionView = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
        target.hi_reduction_set = Utils.castView(reductionView, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
        reductionSetView = reductionView;
        reductionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
        target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
        target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
        target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
        target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);

        // The remaining click targets have no field in the fragment, so they are only looked up,
        // given a listener and kept here for unbind.
        View hiResolutionSetView = Utils.findRequiredView(source, R.id.hi_resolution_set, "method 'onViewClicked'");
        resolutionSetView = hiResolutionSetView;
        hiResolutionSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiSsidSetView = Utils.findRequiredView(source, R.id.hi_ssid_set, "method 'onViewClicked'");
        ssidSetView = hiSsidSetView;
        hiSsidSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiSensSetView = Utils.findRequiredView(source, R.id.hi_sens_set, "method 'onViewClicked'");
        sensSetView = hiSensSetView;
        hiSensSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiPasswordSetView = Utils.findRequiredView(source, R.id.hi_password_set, "method 'onViewClicked'");
        passwordSetView = hiPasswordSetView;
        hiPasswordSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiVideoSetView = Utils.findRequiredView(source, R.id.hi_video_set, "method 'onViewClicked'");
        videoSetView = hiVideoSetView;
        hiVideoSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiSleepSetView = Utils.findRequiredView(source, R.id.hi_sleep_set, "method 'onViewClicked'");
        sleepSetView = hiSleepSetView;
        hiSleepSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiFormatSetView = Utils.findRequiredView(source, R.id.hi_format_set, "method 'onViewClicked'");
        formatSetView = hiFormatSetView;
        hiFormatSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiResetSetView = Utils.findRequiredView(source, R.id.hi_reset_set, "method 'onViewClicked'");
        resetSetView = hiResetSetView;
        hiResetSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiAboutSetView = Utils.findRequiredView(source, R.id.hi_about, "method 'onViewClicked'");
        aboutView = hiAboutSetView;
        hiAboutSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View hiDurationSetView = Utils.findRequiredView(source, R.id.hi_duration_set, "method 'onViewClicked'");
        durationSetView = hiDurationSetView;
        hiDurationSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Every id given a listener here has a matching case in the fragment's onViewClicked.
        View hiSdSetView = Utils.findRequiredView(source, R.id.hi_sd_set, "method 'onViewClicked'");
        sdSetView = hiSdSetView;
        hiSdSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Any subclass that overrides unbind has to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseHiSettingsFragment target = this.target;
        // Reading and clearing target first makes a second unbind throw instead of touching views
        // that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fragment's fields lets the old views be collected after the view is
        // destroyed; any later use of a field fails with a NullPointerException.
        target.hi_resolution_get = null;
        target.hi_video_get = null;
        target.hi_ldc_set = null;
        target.hi_record_set = null;
        target.hi_osd_set = null;
        target.hi_sleep_get = null;
        target.hi_sens_get = null;
        target.hi_ssid_get = null;
        target.hi_time_set = null;
        target.hi_calverel_set = null;
        target.hi_monitor_set = null;
        target.hi_monitor_get = null;
        target.hi_reduction_set = null;
        target.hi_reduction_get = null;
        target.hi_duration_get = null;
        target.mLdc = null;
        target.mOsd = null;
        target.hi_pass_get = null;

        // Removing each listener drops its captured reference to the fragment, and nulling the
        // view leaves this binding holding no views either. These calls assume the constructor
        // finished, since every stored view is dereferenced without a check.
        timeSetView.setOnClickListener(null);
        timeSetView = null;
        monitorSetView.setOnClickListener(null);
        monitorSetView = null;
        reductionSetView.setOnClickListener(null);
        reductionSetView = null;
        resolutionSetView.setOnClickListener(null);
        resolutionSetView = null;
        ssidSetView.setOnClickListener(null);
        ssidSetView = null;
        sensSetView.setOnClickListener(null);
        sensSetView = null;
        passwordSetView.setOnClickListener(null);
        passwordSetView = null;
        videoSetView.setOnClickListener(null);
        videoSetView = null;
        sleepSetView.setOnClickListener(null);
        sleepSetView = null;
        formatSetView.setOnClickListener(null);
        formatSetView = null;
        resetSetView.setOnClickListener(null);
        resetSetView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        durationSetView.setOnClickListener(null);
        durationSetView = null;
        sdSetView.setOnClickListener(null);
        sdSetView = null;
    }
}
