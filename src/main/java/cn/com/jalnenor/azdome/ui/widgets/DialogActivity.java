/*
 * Shows a notice dialog that blocks until the user responds. On creation it stops
 * WiFiMonitorService, stops NovaMessageService as well when AppConfig.retryCount equals 2, and
 * fills the title, body and button text from string resources. The button opens
 * DomesticMainActivity and finishes this activity. Back finishes it without opening anything.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.dashview.R;
import cn.com.privemex.util.PrefsHelper;

public class DialogActivity extends Activity {
    TextView titleView;
    TextView contentView;
    Button enterButton;


    private void openMainActivity() {
        Intent intent = new Intent(DialogActivity.this, DomesticMainActivity.class);
        startActivity(intent);
        // Finishing removes the dialog from the back stack, so pressing back in the main activity
        // does not return here.
        finish();
    }

    private void onEnterClicked(View view) {
        openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Touches outside the window do not close the dialog, so only the button or back leaves
        // it.
        setFinishOnTouchOutside(false);
        stopService(new Intent(DialogActivity.this, WiFiMonitorService.class));
        if (AppConfig.retryCount==2){
            stopService(new Intent(DialogActivity.this, NovaMessageService.class));
        }
        // The instance is not stored; the line is there only for what the constructor does.
        new PrefsHelper(this, true);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        enterButton = (Button) findViewById(R.id.btn_dialog_enter);
        titleView.setText(getResources().getString(R.string.album_note));
        contentView.setText(getResources().getString(R.string.dialog_activity_content));
        enterButton.setText(getResources().getString(R.string.cam_album_confirm));
        enterButton.setOnClickListener(view -> onEnterClicked(view));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                // Returning true consumes back, so the default back handling does not run as well.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
