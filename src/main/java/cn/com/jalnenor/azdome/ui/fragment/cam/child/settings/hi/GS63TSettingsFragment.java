/*
 * Adjusts the base settings rows for several camera variants, chosen by the Wi-Fi password prefix.
 * For GS63E-Xblitz it shows the resolution from CameraSettings.resolutions and asks the camera for
 * REC_SPLIT_TIME, matching the reply against the duration list to update CameraSettings.contrast
 * and the duration label. For M06P-ZX it hides the monitor row, and otherwise it shows the GS63T
 * default resolution.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.constant.AppConfig.CameraSettings;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.dashview.R;
import cn.com.privemex.util.ToastHelper;

import com.kongzue.dialog.v3.TipDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GS63TSettingsFragment extends BaseHiSettingsFragment {


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (AppConfig.wifiPassword.startsWith("GS63E-Xblitz")) {
            hi_resolution_get.setText(CameraSettings.resolutions[CameraSettings.width]);

            //duration
            CamRequester requester = new CamRequester();
            requester.setSettingValue("REC_SPLIT_TIME", new CamObserver<String>() {

                @Override
                protected void onSuccess(String response) {
                    String getValue = parseValue(response);
                    if (getValue != null) {
                        Context context = CalveRelApplication.getInstance();
                        String[] getArray = context.getResources().getStringArray(R.array.hi_duration_list_en);
                        List<String> durationList = Arrays.asList(getArray);
                        // Linear search for the reply's exact text; for example, if the reply
                        // equals the third entry, contrast becomes 2. With no match or no value,
                        // nothing changes and the tip dialog is left as it was.
                        for (int i = 0; durationList.size() > i; i++) {
                            if (durationList.get(i).equals(getValue)) {
                                CameraSettings.contrast = i;
                                hi_duration_get.setText(durationList.get(i));
                                TipDialog.dismiss();
                                return;
                            }
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    ToastHelper.showLongRes(R.string.dash_setting_error);
                }
            });
        } else if (AppConfig.wifiPassword.startsWith("M06P-ZX")) {
            hi_monitor_set.setVisibility(View.GONE);
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default)).get(CameraSettings.width));
        }
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(CameraSettings.brightness));
        // Uses contains rather than startsWith, so the OSD row is hidden when GS63E-Xblitz appears
        // anywhere in the password.
        if (AppConfig.wifiPassword.contains("GS63E-Xblitz")) {
            mOsd.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the key/value pairs of a camera reply into a map and returns the entry under value,
     * or null when the reply has none.
     */
    private String parseValue(String response) {
        Map<String, String> map = new TreeMap<>();
        CameraResponseParser.parseVars(response, map);
        return map.get("value");
    }
}
