/*
 * Finds the fragment's RecyclerView by the required id hi_recycler when the view is created, and
 * sets the field back to null on unbind.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NewHiSettingsFragment_ViewBinding implements Unbinder {
    private NewHiSettingsFragment target;

    @UiThread
    public NewHiSettingsFragment_ViewBinding(NewHiSettingsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHiSettingsFragment target = this.target;
        // Unbind works only once; the target is cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
