/*
 * Binds CustomErrorActivity's copy_text field to the copy_button view found in a given source
 * view, and clears that field again on unbind.
 */
package cn.com.jalnenor.azdome.error;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class CustomErrorActivity_ViewBinding implements Unbinder {
    private CustomErrorActivity target;

    @UiThread
    public CustomErrorActivity_ViewBinding(CustomErrorActivity target, View source) {
        this.target = target;

        target.copy_text = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copy_text'", Button.class);
    }

    @Override
    @CallSuper public void unbind() {
        CustomErrorActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.copy_text = null;
    }
}
