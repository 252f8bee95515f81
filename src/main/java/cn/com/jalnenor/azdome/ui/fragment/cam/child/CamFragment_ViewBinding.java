/*
 * Connects CamFragment to its layout. The constructor finds the status label, toolbar and link
 * views under the given root and stores them in the fragment's fields. It also routes clicks on
 * the label and the link to onViewClicked. unbind undoes all of this and may run only once per
 * binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class CamFragment_ViewBinding implements Unbinder{
    private  CamFragment target;
    private  View isOnlineView;
    private  View camLinkView;

    @UiThread
    public CamFragment_ViewBinding(final CamFragment target, View source){
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.isonline, "field 'isOnline' and method 'onViewClicked'");
        target.isOnline = Utils.castView(view, R.id.isonline, "field 'isOnline'", TextView.class);
        // The view is kept so unbind can remove its listener.
        isOnlineView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap does not start the probes twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.cam_link, "field 'cam_link' and method 'onViewClicked'");
        target.cam_link = Utils.castView(view, R.id.cam_link, "field 'cam_link'", TextView.class);
        camLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        CamFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.isOnline = null;
        target.toolbar = null;
        target.cam_link = null;

        // Removing the listeners drops their references to the fragment held by the anonymous
        // click handlers.
        isOnlineView.setOnClickListener(null);
        isOnlineView = null;
        camLinkView.setOnClickListener(null);
        camLinkView = null;
    }
}
