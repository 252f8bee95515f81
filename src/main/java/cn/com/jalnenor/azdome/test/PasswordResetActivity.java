/*
 * Lets a user set a new password after a reset. initView reads the phone number and reset token
 * from the launching intent. The commit button's click compares the two password fields and, only
 * when they match, sends the phone, the token and both passwords to CamApi.resetPassword. The
 * request runs through RxSchedulers.ioToMain, so its callbacks land on the main thread. On success
 * the screen shows a toast, opens LoginActivity and finishes itself; the title bar's left button
 * just closes the screen.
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
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import io.reactivex.functions.Consumer;

/**
 * 重置密码的界面
 */
public class PasswordResetActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_password_reset_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_password_reset_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;

    /**
     * 获取传过来的phone和用于重置密码的ResetToken
     */
    private String phone;
    /**
     * Both values come from getStringExtra, so either stays null if the intent lacked that extra,
     * and it is then passed to the request as null.
     */
    private String resetToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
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
    protected void initView(Bundle bundle) {
        // The positive-id check and the instanceof guard keep a missing or differently typed title
        // bar view from throwing; in that case left clicks are simply not routed here.
        if (getTitleBarId() > 0) {
            View titleBar = findViewById(getTitleBarId());
            if (titleBar instanceof TitleBar) {
                ((TitleBar) titleBar).setOnTitleBarListener(this);
            }
        }
        /**
         * 获取传过来的phone和用于重置密码的ResetToken
         */
        phone = getIntent().getStringExtra("phone");
        resetToken = getIntent().getStringExtra("reset");
    }

    protected int getTitleBarId() {
        return R.id.tb_password_forget_title;
    }


    @Override
    public void onLeftClick(View v) {
        finish();   // 退出当前界面
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * The annotation names no ids. Clicks arrive through PasswordResetActivity_ViewBinding, which
     * only wires the commit button, so the switch only ever sees that id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_password_reset_commit:
                // Plain string equality: "abc" and "abc " differ, while two empty fields are equal
                // and pass this check.
                if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                    ToastHelper.showShort("两次密码输入不一致，请重新输入");
                } else {
                    RetrofitHelper.createGsonClientService("http://api.service.example:8181/api/", CamApi.class)
                            .resetPassword(phone, resetToken, mPasswordView1.getText().toString(), mPasswordView2.getText().toString())
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(new Consumer<ApiPhoneModel>() {
                                @Override
                                public void accept(ApiPhoneModel apiPhoneModel) throws Exception {
                                    ToastHelper.showShort( "成功");
                                    startNewActivity(LoginActivity.class);
                                    finish();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
                break;
        }
    }
}
