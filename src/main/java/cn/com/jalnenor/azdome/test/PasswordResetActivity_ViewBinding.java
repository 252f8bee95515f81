/*
 * Connects PasswordResetActivity's annotated fields to views in the inflated layout and routes
 * commit-button clicks to its onClick. The constructor must run before the activity reads those
 * fields. unbind may run only once: it clears target, so a second call throws.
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

public class PasswordResetActivity_ViewBinding implements Unbinder {
    private PasswordResetActivity target;

    /**
     * Kept so unbind can detach the click listener without looking the view up again.
     */
    private View commitView;

    @UiThread
    public PasswordResetActivity_ViewBinding(PasswordResetActivity target, View source) {
        this.target = target;

    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password2, "field 'mPasswordView2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    // The debouncing listener drops taps that follow in quick succession, so a rapid double tap
    // reaches onClick once.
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
    PasswordResetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } 
    // Clearing target before the fields makes any later unbind call fail at the null check above.
    this.target = null;

    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
