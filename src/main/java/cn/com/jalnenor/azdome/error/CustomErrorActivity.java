/*
 * Shows the crash screen that CustomActivityOnCrash opens. initView puts the stack trace from the
 * launching intent into a text view. It then uses the crash config carried in the same intent to
 * wire the main button to either restart or close the app. It also wires copy_text to put the full
 * error report on the clipboard. The layout comes from getLayoutId and the status bar styling from
 * initImmersionBar, both hooks of BaseCompatActivity, and copy_text is assigned by
 * CustomErrorActivity_ViewBinding.
 */
package cn.com.jalnenor.azdome.error;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 自定义错误界面
 *
 */
public class CustomErrorActivity extends BaseCompatActivity {

    /**
     * Filled by CustomErrorActivity_ViewBinding from R.id.copy_button; like any object field it is
     * null until that binding runs.
     */
    @BindView(R.id.copy_button)
    Button  copy_text;

    private void restartApp(CaocConfig config, View v) {
        CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config);
    }

    private void closeApp(CaocConfig config, View v) {
        CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config);
    }

    private void copyErrorDetails(View v) {
        // The clipboard gets the full report text from the library, not only the stack trace shown
        // in the text view.
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(CustomErrorActivity.this, getIntent());
        ClipboardManager clipboard = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));

        // With no clipboard service nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation));
            ToastHelper.showShort("复制到剪贴板");
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体为深色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //Get information about the error
        ((TextView) findViewById(R.id.error_details)).setText(CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));

        //Set onClickListener to the "Restart" & "Close" button
        Button restartButton = (Button) findViewById(R.id.restart_button);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Without a config nothing can decide what the button does, so the screen closes; the
        // early return also means the copy listener is never set.
        if (config == null) {
            //No config: just finish the activity
            finish();
            return;
        }

        // Restart is offered only when the config allows it and names a restart activity;
        // otherwise the button keeps its layout text and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.restart_app);
            restartButton.setOnClickListener(v -> restartApp(config, v));
        } else {
            restartButton.setOnClickListener(v -> closeApp(config, v));
        }

        copy_text.setOnClickListener(v -> copyErrorDetails(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_error;
    }

}
