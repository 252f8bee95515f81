/*
 * Shows the activity_camera_link layout and sets nothing up in initView; tapping the back control
 * finishes the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class CameraLinkActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        // With only one case, a click from any other view routed here does nothing.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_link;
    }
}
