/*
 * Connects the activity's fields and click handler to the inflated layout. The constructor looks
 * up four required views by id, stores them in the target's fields, and routes clicks on the
 * complete and back views to onViewClicked. unbind reverses this and may run only once. The two
 * clickable views are kept so their listeners can be removed later.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; the null check in unbind depends on this.
     */
    private NewHiLicensePlateActivity target;

    private View completeView;
    private View backView;

    @UiThread
    public NewHiLicensePlateActivity_ViewBinding(NewHiLicensePlateActivity target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the field and method when the id is absent.
        // castView then checks the view's type.
        View completeClick =
                Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        target.mComplete = Utils.castView(completeClick, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        completeView = completeClick;
        // DebouncingOnClickListener filters out rapid repeated clicks before they reach
        // onViewClicked.
        completeClick.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
        View backClick =
                Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(backClick, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        backView = backClick;
        backClick.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
        // These two views have no click handler, so they are only looked up and cast.
        target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewHiLicensePlateActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mComplete = null;
        target.mBack = null;
        target.input_edit = null;
        target.edit_text = null;

        // Removing the listeners drops the references from the views back to this binding and the
        // activity.
        completeView.setOnClickListener(null);
        completeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
