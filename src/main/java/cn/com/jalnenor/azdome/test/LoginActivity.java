/*
 * Four views route to onClick, which reads the phone text first and then branches on the view id.
 * Login and the SMS request call CamApi through a Retrofit service with Gson; their results only
 * show toasts, write a log or change screens. Register and a valid reset both open the next screen
 * and finish this one. The title bar's left button closes the screen; its title and right button
 * do nothing.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.cam.api.CamApi;

import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 登录界面: signs in by phone and password and then opens the settings it stands before; leads to
 * register and, with the SMS code for the phone, to password reset.
 */
public class LoginActivity extends BaseCompatActivity implements OnTitleBarListener {

    private EditText mPhoneView;
    private EditText mPasswordView;
    private EditText mCodeView;
    private CountdownView mCountdownView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.tb_login_title)).setOnTitleBarListener(this);
        mPhoneView = findViewById(R.id.et_login_phone);
        mPasswordView = findViewById(R.id.et_login_password);
        mCodeView = findViewById(R.id.et_login_code);
        mCountdownView = findViewById(R.id.cv_login_countdown);
        // All four views share one handler; the method reference passes the clicked view, and its
        // id picks the branch.
        for (int id : new int[]{R.id.btn_login_commit, R.id.cv_login_countdown, R.id.tv_login_register, R.id.tv_login_forget}) {
            findViewById(id).setOnClickListener(this::onClick);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    public void onClick(View view) {
        // Read once for every branch. Only its length is checked later, so any 11 characters pass.
        String phone = mPhoneView.getText().toString();
        switch (view.getId()) {
            case R.id.btn_login_commit:
                // Checks run in order: phone length, then a non-empty password. The request is
                // sent only when both pass.
                if (phone.length() != 11) {
                    ToastHelper.showShort("手机号输入不正确");
                } else if (mPasswordView.getText().toString().isEmpty()) {
                    ToastHelper.showShort("请输入密码");
                } else {
                    // A new service is built on every tap rather than kept between calls.
                    RetrofitHelper.createGsonClientService("http://api.service.example:8181/api/", CamApi.class)
                            .loginByPhone(phone, mPasswordView.getText().toString())
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(apiModel -> {
                                // Any emitted reply counts as success; its body is not read.
                                // finish then removes the login screen from the back stack.
                                ToastHelper.showShort("登录成功");
                                startNewActivity(PersonalSettingActivity.class);
                                finish();
                            }, throwable -> {
                                // Every error is logged as text and shown as one generic toast, so
                                // a wrong password and a network failure look the same.
                                CalveRelLog.logError("ltnq", String.valueOf(throwable));
                                ToastHelper.showShort("登录失败，请检查手机号和密码");
                            });
                }
                break;
            // CountdownView.performClick starts the countdown before super.performClick runs this
            // listener. An invalid phone must therefore cancel the countdown here.
            case R.id.cv_login_countdown:
                if (phone.length() != 11) {
                    mCountdownView.cancel();
                    ToastHelper.showShort("手机号输入不正确");
                } else {
                    // A failed SMS request is only logged, and the countdown keeps running.
                    RetrofitHelper.createGsonClientService("http://api.service.example:8181/api/", CamApi.class)
                            .requestSmsCaptcha(phone)
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(apiModel -> ToastHelper.showShort("验证码已发送，请注意查收"),
                                       throwable -> CalveRelLog.logError("ltnq", String.valueOf(throwable)));
                }
                break;
            case R.id.tv_login_register:
                startNewActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.tv_login_forget:
                // Reset needs an 11-character phone and a non-empty code; the password field is
                // not checked.
                if (phone.length() != 11 || mCodeView.getText().toString().isEmpty()) {
                    ToastHelper.showShort("请输入手机号和验证码");
                } else {
                    // PasswordResetActivity reads the phone and the code as "phone" and "reset".
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("reset", mCodeView.getText().toString());
                    startNewActivityWithBundle(PasswordResetActivity.class, bundle);
                    finish();
                }
                break;
        }
    }
}
