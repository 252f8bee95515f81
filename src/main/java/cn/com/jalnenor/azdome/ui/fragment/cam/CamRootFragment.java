/*
 * Container fragment that uses the fragment_cam layout and places a CamFragment in its
 * fl_container. newInstance attaches an empty argument bundle.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class CamRootFragment extends BaseCompatFragment {


    public static CamRootFragment newInstance() {
        Bundle args = new Bundle();
        CamRootFragment camRootFragment = new CamRootFragment();
        camRootFragment.setArguments(args);
        return camRootFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The child is loaded only when none is already attached, so repeated initView calls do
        // not stack a second CamFragment.
        CamFragment camFragment = findChildFragment(CamFragment.class);
        if (camFragment == null) {
            loadRootFragment(R.id.fl_container, CamFragment.newInstance());
        }

    }

}
