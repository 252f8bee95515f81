/*
 * Wires the views of a NewHiWifiActivity layout into the activity's fields and routes taps on
 * three of them to its onViewClicked. The constructor looks up each view by id in the given source
 * view, casts it to the field's type, and attaches a debouncing click listener to the back, SSID
 * and password rows. unbind reverses this: it nulls the activity's view fields and detaches the
 * three listeners. It may run only once per binding; a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NewHiWifiActivity_ViewBinding implements Unbinder {
    private NewHiWifiActivity target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was attached to.
     */
    private View viewIjkBack;

    private View viewSsidSet;

    private View viewPasswordSet;

    @UiThread
    public NewHiWifiActivity_ViewBinding(final NewHiWifiActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id, and it appears in
        // the error raised when the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        viewIjkBack = view;
        // The debouncing listener lets through only the first of several taps that arrive
        // together, so the activity is not called twice for one press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only show text are bound as fields with no click listener.
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        viewSsidSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        viewPasswordSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHiWifiActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails fast instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even a call interrupted midway leaves the
        // binding marked as used.
        this.target = null;

        target.ijk_back = null;
        target.hi_setting_text = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.hi_ssid_pass_get = null;

        // Detaching the listeners drops the anonymous classes that capture the activity, so the
        // views no longer hold a path back to it.
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
        viewSsidSet.setOnClickListener(null);
        viewSsidSet = null;
        viewPasswordSet.setOnClickListener(null);
        viewPasswordSet = null;
    }
}
