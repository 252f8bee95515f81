/*
 * After the base setup, hides the LDC, monitor and reduction rows and leaves every other row as
 * the base fragment set it.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class GS63SKAPSettingsFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mLdc.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
    }
}
