/*
 * Adjusts the base settings screen for one camera variant: it shows the resolution and reduction
 * labels from the KPT and T string arrays, and hides the LDC, OSD, monitor and reduction rows.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalnenor.azdome.constant.AppConfig.CameraSettings;
import cn.com.dashview.R;

import java.util.Arrays;

/**
 * KPT设置界面
 */
public class GS63EKPTSettingFragment extends BaseHiSettingsFragment {



    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // CameraSettings.width is a position in this array, and a value outside it makes get
        // throw.
        hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt)).get(CameraSettings.width));
        mLdc.setVisibility(View.GONE);
        mOsd.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(CameraSettings.brightness));


    }


}
