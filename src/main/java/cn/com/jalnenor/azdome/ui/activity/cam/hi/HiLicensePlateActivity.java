/*
 * Lets the user edit a license plate string, sends it to the camera as the CAR_NUM setting, and
 * returns a value to the caller. initView reads the current value from the launching intent,
 * installs a punctuation filter and adds a live "n/10" counter. onViewClicked either sends the
 * text through CamRequester or leaves the screen, and every exit goes through finishWithResult,
 * which passes back licensePlate. licensePlate keeps the incoming value until a send is answered
 * with "Success", and only then takes the typed text, so leaving without a successful save hands
 * back the value that came in.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    /*
    输入的框
     */
    @BindView(R.id.input_edit)
    EditText input_edit;
    /*
    个数最大限制
     */
    @BindView(R.id.edit_text)
    TextView edit_text;


    /**
     * This default is used only when there is no intent; if the intent lacks the extra,
     * getStringExtra returns null and that null is what gets handed back.
     */
    private String licensePlate = "null";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_hi_car;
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
        Intent intent = getIntent();
        if (intent != null) {
            licensePlate = intent.getStringExtra("arg_key_hi_setting_value");
        }
        // Returning "" drops the whole inserted chunk and returning null keeps it, so pasting
        // "AB#12" inserts nothing rather than "AB12", because the whole source is matched at once.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]");
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) return "";
            return null;
        };
        // setFilters replaces every filter already on the field, so this is the only one and
        // length is not capped here; the counter and the check on save enforce the 10-character
        // limit.
        input_edit.setFilters(new InputFilter[]{filter});
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter follows typed, pasted and deleted text; at
                // 11 characters it reads "11/10" and switches to the warning color.
                edit_text.setText(s.length()+"/10");
                if (s.length() > 10) edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                else edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
            }

        });
    }


    @OnClick({R.id.ijk_settings,R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finishWithResult(licensePlate);
                break;
            case R.id.ijk_settings:
                // Empty text returns before the keyboard is hidden, so tapping save on an empty
                // field does nothing visible.
                if (TextUtils.isEmpty(input_edit.getText())) return;
                KeyboardUtils.hideSoftInput(this);
                if (input_edit.getText().length()<=10){
                    new CamRequester().setNetworkName("CAR_NUM", input_edit.getText().toString(), new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // Only a reply containing "Success" updates licensePlate and closes
                            // the screen; a reply containing "5555" shows the not-supported toast,
                            // and any other reply leaves the screen open with no message.
                            if (result.contains("Success")){
                                licensePlate = input_edit.getText().toString();
                                finishWithResult(licensePlate);
                                ToastHelper.showShort(getResources().getString(R.string.dash_setting_toast));
                            }else if (result.contains("5555")){
                                ToastHelper.showShort( getResources().getString(R.string.note_not_support));
                            }
                        }
                        @Override
                        protected void onFailure(Throwable throwable) {
                            ToastHelper.showShort(throwable.toString());
                        }
                    });
                }else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns the same result as the on-screen back button instead of a plain
        // finish, so the caller always receives the result extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(licensePlate);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        // Result code 1 is set on every exit, saved or not, so the caller can tell the two apart
        // only by comparing the returned string.
        setResult(1, intent);
        finish();
    }
}
