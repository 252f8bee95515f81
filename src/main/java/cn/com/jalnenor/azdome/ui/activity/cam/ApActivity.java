/*
 * Sends the two values typed into the text fields to the device through CamRequester.setLanguage,
 * with a loading dialog shown while the request runs. Whether the request succeeds or fails, the
 * screen closes the dialog, shows the same short toast, opens MainActivity and finishes itself.
 * The back control only finishes the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.dialog.LoadingDialog;

import com.gyf.barlibrary.ImmersionBar;

/*
 * 远程设置热点
 */

public class ApActivity extends BaseCompatActivity {
    @BindView(R.id.et_login_wifi)
    EditText etRemotessid;
    @BindView(R.id.et_login_password)
    EditText etRemotepass;
    @BindView(R.id.btn_login_commit)
    Button btnRemoteAp;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @SuppressLint("AutoDispose")
    @OnClick({R.id.btn_login_commit, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                LoadingDialog.show(this, "设置中", false);
                // The field text is read at click time and passed as-is, with no check for empty
                // input.
                new CamRequester().setLanguage(etRemotessid.getText().toString(), etRemotepass.getText().toString(), new CamObserver<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        Log.d("ltnq", e.toString());
                        LoadingDialog.dismiss();
                        ToastHelper.showShort("记录仪即将断开,请切换网络");
                        // The failure branch ends exactly like the success branch, so the user
                        // leaves this screen whatever the request's result.
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    protected void onSuccess(String result) {
                        Log.d("ltnq", result);
                        LoadingDialog.dismiss();
                        ToastHelper.showShort("记录仪即将断开,请切换网络");
                        // After MainActivity is started, finish removes this screen from the back
                        // stack, so Back does not return here.
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        finish();
                    }
                });
                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar gets dark icons on the toolbar colour, and fitsSystemWindows keeps the
        // layout below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_ap;
    }
}
