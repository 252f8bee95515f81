/*
 * Runs the base setup, hides the monitor row, and sets the reduction and resolution labels by
 * using the stored brightness and width values as positions in string arrays.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.constant.AppConfig.CameraSettings;
import cn.com.dashview.R;

import java.util.Arrays;

public class GS63SZXSettingsFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(CameraSettings.brightness));
        // A Wi-Fi password containing W2-K4 anywhere selects the K4 resolution list; any other
        // password uses the ZX list, and both are indexed by CameraSettings.width.
        if (AppConfig.wifiPassword.contains("W2-K4")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4)).get(CameraSettings.width));
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(CameraSettings.width));
        }
    }
}
