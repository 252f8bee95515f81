/*
 * Binds RegisterActivity's six annotated fields to views of the inflated layout. Both the
 * countdown view and the commit button forward clicks to its single onClick, which tells them
 * apart by view id. Every lookup is required, so a layout missing any of these ids fails during
 * binding rather than later. unbind clears the fields and both listeners, and throws if called a
 * second time.
 */
package cn.com.jalnenor.azdome.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners; the other fields
     * need no such handle.
     */
    private View countdownView;
    private View commitView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
    // castView checks that the found view is a CountdownView; the same View reference also
    // receives the click listener below.
    target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    // Debounced, so a rapid second tap does not send a second captcha request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mRegister'", EditText.class);
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'mPasswordView2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    // The same debouncing keeps a double tap on commit from sending two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } 
    this.target = null;

    target.mPhoneView = null;
    target.mCountdownView = null;
    target.mRegister = null;
    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

        // Both references were set in the constructor, so they are non-null whenever target was,
        // and the null check above has already passed.
        countdownView.setOnClickListener(null);
        countdownView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
