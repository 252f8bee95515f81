/*
 * Runs a single-field plate editor. initView fills the EditText from the launching Intent,
 * installs two pattern filters and a length cap, and attaches a watcher that keeps the "n/limit"
 * counter current. The cap is 8 when AppConfig.wifiPassword equals one fixed model string and 10
 * otherwise, and the same test is repeated at send time. A click on the complete button checks the
 * length and starts one of two network sends. Their callbacks update plateNumber, the value handed
 * back when the screen closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.api.CamApi;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits the plate number passed in under "arg_key_hi_setting_value" and sends it to the camera.
 * AppConfig.retryCount picks the path: 1 uses CamRequester, 2 uses the Nova CamApi. Every exit
 * returns a value through finishWithResult.
 */
public class NewHiLicensePlateActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;
    /**
     * Starts as the text "null" and is replaced by the Intent extra, which is null when the extra
     * is absent. It is updated again by a send, and back or finish returns whatever it holds at
     * that moment.
     */
    private String plateNumber = "null";
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text over the red bar; fitsSystemWindows keeps the content below the
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(false).
                fitsSystemWindows(true).
                statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // 获取上一个页面传回来的 plate number
        Intent intent = getIntent();
        if (intent != null) {
            plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }

        // Rejects the whole inserted chunk when it contains any listed ASCII or full-width
        // punctuation: returning "" discards the insertion and null keeps it unchanged. The match
        // runs on the full source rather than per character, so pasting "AB#1" inserts nothing.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]");
            Matcher m = p.matcher(source.toString());
            if (m.find()) {
                return "";
            }
            return null;
        };

        InputFilter filterAll = new InputFilter() {
            String filterRegex ="[^([a-z]|[A-Z]|[0-9]|[u2E80-u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
                    + "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}"
                    + "|[http://]{7}|[ftp://]{6}$]";

            Pattern p=Pattern.compile(filterRegex);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                Matcher m = p.matcher(source);
                if (m.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.equals("GS63Pro-ZX")) {

            // Filters run in array order, so LengthFilter only sees text both pattern filters
            // accepted. It trims the insertion so the field never holds more than 8 characters.
            input_edit.setFilters(new InputFilter[]{filter,filterAll,new InputFilter.LengthFilter(8)});

            // isEmpty also covers the null that getStringExtra returns when the extra is missing.
            if (TextUtils.isEmpty(plateNumber)) {
                input_edit.setText("");
                edit_text.setText("0/8");
            } else {

                // The watcher is attached only further down, so these setText calls never reach it
                // and the counter has to be written by hand here. For example, "  AB123 " is shown
                // as "AB123" with "5/8".
                input_edit.setText(plateNumber.trim());
                edit_text.setText(plateNumber.trim().length() + "/8");
            }

        } else {

            // Other models get the same two filters with a 10-character cap.
            input_edit.setFilters(new InputFilter[]{filter,filterAll, new InputFilter.LengthFilter(10)});
            if (TextUtils.isEmpty(plateNumber)) {
                input_edit.setText("");
                edit_text.setText("0/10");
            } else {
                input_edit.setText(plateNumber.trim());
                edit_text.setText(plateNumber.trim().length() + "/10");
            }

        }


        // Only afterTextChanged does any work. It runs after every edit, including the deletes it
        // makes itself.
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.equals("GS63Pro-ZX")) {
                    // The counter shows the current length. Its colour switches to ic_editt_bar
                    // only when the length passes the limit and goes back to ic_bg_view otherwise.
                    edit_text.setText(editable.length() + "/8");

                    if (editable.length() > 8) {

                        edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                    } else {
                        edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                    }
                } else {
                    edit_text.setText(editable.length() + "/10");
                    if (editable.length() > 10) {

                        edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                    } else {
                        edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                    }
                }

                // For retryCount 1, CJK ideographs in 0x4E00–0x9FFF are removed. Each delete
                // changes the Editable and triggers afterTextChanged again, which refreshes the
                // counter.
                if (editable.length() > 0) {
                    for (int i = 0; i < editable.length(); i++) {
                        char temp = editable.charAt(i);
                        if (AppConfig.retryCount == 1 && temp >= 0x4E00 && temp <= 0x9FFF) {//汉字

                            editable.delete(i, i + 1);
                        }
                    }
                }
            }
        });


    }


    /**
     * 发送用户设置的车牌号至设备
     */
    private void sendPlateNumber() {

        // Path for retryCount 1: sends the untrimmed field text under the "CAR_NUM" key.
        CamRequester plateNumberControlNetApi = new CamRequester();
        plateNumberControlNetApi.setNetworkName("CAR_NUM", input_edit.getText().toString(), new CamObserver<String>() {
            @Override
            protected void onFailure(Throwable throwable) {
                // On failure the screen shows the throwable's text and stays open.
                ToastHelper.showShort(throwable.toString());
            }

            @Override
            protected void onSuccess(String response) {
                // Success is decided by substring. A reply containing "Success" stores the trimmed
                // text and closes the screen with it. A reply containing "5555" only shows the
                // not-supported toast. Any other reply shows nothing and leaves the screen open.
                if (response.contains("Success")) {
                    //set success
                    plateNumber = input_edit.getText().toString().trim();
                    finishWithResult(plateNumber);
                    ToastHelper.showShort(getResources().getString(R.string.dash_setting_toast));
                } else if (response.contains("5555")) {
                    ToastHelper.showShort(getResources().getString(R.string.note_not_support));
                }
            }
        });
    }

    /**
     * @Description 发送车牌号至设备
     */

    private void sendPlateNumberToDevice() {

        // Assigned before the request, so a later back press returns this value whether or not the
        // device accepted it.
        plateNumber = input_edit.getText().toString().trim();
        new PrefsHelper(NewHiLicensePlateActivity.this, true);
        CamApi novaCamService = RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class);
        // Command 6810 carries the plate. ioToMain runs the call off the main thread and delivers
        // both callbacks on it, so the toasts and cache update happen on the UI thread. Unlike
        // sendPlateNumber, this path does not close the screen on success.
        novaCamService
                .getNovaCam(1, 6810, plateNumber)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                        response -> {
                            handleSetResponse(response);
                        },
                        throwable -> {
                            ToastHelper.showShortRes(R.string.dash_setting_error);
                        }
                );

    }


    /**
     * @Description 设置成功后更新缓存设置中的车牌号
     */

    private void handleSetResponse(NovaCamBean novaCamBean) {

        // The reply body is not inspected, so any delivered response counts as success. The loop
        // stops at the first cached setting with cmd 6810 and writes the plate into the id of its
        // first menu's first option, relying on those casts. If no entry matches, the cache is
        // unchanged but the toast still shows.
        for (int i = 0; i < CalveRelApplication.novaSettings.size(); i++) {

            if (CalveRelApplication.novaSettings.get(i).getCmd() == 6810) {
                ((NovaCamSettingItemBean) ((NovaCamSettingListBean) CalveRelApplication.novaSettings.get(i).getMenu()
                        .get(0)).getOption().get(0)).setId(plateNumber);
                break;
            }

        }
        ToastHelper.showShortRes(R.string.dash_setting_toast);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes through finishWithResult with the current plateNumber; every other
        // key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(plateNumber);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_settings, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_settings:
                KeyboardUtils.hideSoftInput(this);
                // All models reject more than 10 characters first; GS63Pro-ZX is also limited to 8
                // below. A retryCount other than 1 or 2 sends nothing.
                if (input_edit.getText().length() > 10) {


                    // setError marks the field and nothing is sent; the screen stays open.
                    input_edit.setError(getResources().getString(R.string.album_note));
                } else {
                    if (AppConfig.retryCount == 1) {
                        if (AppConfig.wifiPassword != null && AppConfig.wifiPassword.equals("GS63Pro-ZX")) {
                            if (input_edit.getText().length() <= 8) {

                                sendPlateNumber();
                            } else {
                                input_edit.setError(getResources().getString(R.string.album_note));
                            }
                        } else {
                            sendPlateNumber();
                        }

                    } else if (AppConfig.retryCount == 2) {
                        // This path checks nothing beyond the shared 10-character limit, even for
                        // the model capped at 8.
                        sendPlateNumberToDevice();
                    }
                }
                break;
            case R.id.ijk_back:
                finishWithResult(plateNumber);
                break;
        }
    }

    /**
     * @Description 给外部指定result
     */
    private void finishWithResult(String plateNumber) {

        // The value travels under "arg_key_hi_setting_result" and may be null.
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", plateNumber);
        // The result code is 1, not RESULT_OK, so the caller has to test for 1.
        setResult(1, intent);
        finish();

    }

}
