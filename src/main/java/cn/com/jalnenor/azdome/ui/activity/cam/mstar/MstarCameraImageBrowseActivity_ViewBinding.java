/*
 * Binds the pager, hint and two action buttons of MstarCameraImageBrowseActivity's layout to its
 * fields. The pager and hint are only looked up and cast. The download and delete views are also
 * kept in this object and given debouncing listeners that forward the tap to the activity's
 * onViewClicked, which then switches on the view id. unbind nulls the activity's four fields and
 * detaches both listeners, and throws if called a second time.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;

public class MstarCameraImageBrowseActivity_ViewBinding implements Unbinder {
    private MstarCameraImageBrowseActivity target;

    /**
     * Held so unbind can remove the listener it attached to this exact view.
     */
    private View viewImageDown;

    private View viewImageDel;

    @UiThread
    public MstarCameraImageBrowseActivity_ViewBinding(final MstarCameraImageBrowseActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
        View view;
        // The view is fetched once and used both for the mDown field and for the click listener.
        view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
        target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
        viewImageDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
        target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
        viewImageDel = view;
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
        MstarCameraImageBrowseActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields that another binding
        // may have set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mHint = null;
        target.mDown = null;
        target.mDel = null;

        // Listeners are removed after the fields are cleared; the local views still hold the only
        // references needed for this.
        viewImageDown.setOnClickListener(null);
        viewImageDown = null;
        viewImageDel.setOnClickListener(null);
        viewImageDel = null;
    }
}
