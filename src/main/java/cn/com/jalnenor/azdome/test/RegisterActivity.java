/*
 * Registers an account by phone number. Tapping the countdown view asks the server to text a
 * captcha; tapping commit sends the phone, the first password and the entered code to
 * CamApi.registerByPhone. Both paths first require the phone text to be exactly 11 characters, and
 * commit also requires the two password fields to match. Calls go through RxSchedulers.ioToMain,
 * so results arrive on the main thread. A successful registration reaches onRegisterResult through
 * RegisterResultConsumer, which shows a toast, opens LoginActivity and finishes this screen;
 * errors are only logged.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.cam.api.CamApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public class RegisterActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    /**
     * Holds the captcha code typed by the user; its text is the third argument of registerByPhone.
     */
    @BindView(R.id.et_register_code)
    EditText mRegister;
    @BindView(R.id.et_register_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_register_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_register_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getTitleBarId() > 0) {
            View titleBar = findViewById(getTitleBarId());
            if (titleBar instanceof TitleBar) {
                ((TitleBar) titleBar).setOnTitleBarListener(this);
            }
        }
    }

    protected int getTitleBarId() {
        return R.id.tb_register_title;
    }

    @Override
    public void onLeftClick(View v) {
        // overridePendingTransition is called right after finish so the slide animation applies to
        // this close.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @OnClick
    public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.btn_register_commit:
                    // Only the length is checked: "12345678901" passes, while a 10-character entry
                    // shows the toast and sends nothing.
                    if (this.mPhoneView.getText().toString().length() != 11) {
                        ToastHelper.showShort("手机号输入不正确");
                    } else if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                        ToastHelper.showShort("两次密码输入不一致，请重新输入");
                    } else {
                        RetrofitHelper.createGsonClientService("http://api.service.example:8181/api/", CamApi.class)
                                .registerByPhone(this.mPhoneView.getText().toString(),
                                                 this.mPasswordView1.getText().toString(),
                                                 this.mRegister.getText().toString())
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(new RegisterResultConsumer(this),
                                           throwable -> CalveRelLog.logError("ltnq", String.valueOf(throwable)));
                    }
                    break;
                case R.id.cv_register_countdown:
                    //判断输入手机号的位数是否正确
                    if (this.mPhoneView.getText().toString().length() != 11) {
                        // Cancels the countdown because no captcha request goes out for a
                        // malformed number.
                        mCountdownView.cancel();
                        ToastHelper.showShort("手机号输入不正确");
                    } else {
                        RetrofitHelper.createGsonClientService("http://api.service.example:8181/api/", CamApi.class)
                                .requestSmsCaptcha(this.mPhoneView.getText().toString())
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(apiPhoneModel -> {
                                    // The server message is only logged; the toast appears for any
                                    // response that reaches this callback.
                                    CalveRelLog.logDebug("ltnq", String.valueOf(apiPhoneModel.getMessage()));
                                    ToastHelper.showShort("验证码已发送，请注意查收");
                                }, throwable -> {
                                    CalveRelLog.logError("ltnq", String.valueOf(throwable));
                                });
                    }
                    break;
            }
    }

    /**
     * Success path of registration, run on the main thread: shows the success toast, opens
     * LoginActivity and closes this screen.
     */
    private void processModelData(ApiPhoneModel apiPhoneModel){
        apiPhoneModel.getData().getUser();
        ToastHelper.showShort("注册成功");
        startNewActivity(LoginActivity.class);
        finish();
    }

    /**
     * {@link RegisterResultConsumer} calls this method.
     */
    public void onRegisterResult(ApiPhoneModel apiPhoneModel){
        // Lets the consumer reach the private processModelData through a public entry point.
        processModelData(apiPhoneModel);
    }
}
