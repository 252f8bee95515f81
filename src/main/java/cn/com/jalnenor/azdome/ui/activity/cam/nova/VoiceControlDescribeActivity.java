/*
 * Lists the options of one setting, passed in as a serialized list, and marks the option stored
 * for it in preferences. initData reads the list and a command value from the intent, sets the
 * title through showTitle, builds one row per option and hands the rows to VoiceDescribeAdapter.
 * initView does nothing, so all setup happens in initData, and the back button is the only
 * interaction handled here.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.nova.VoiceDescribeAdapter;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsHelper;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class VoiceControlDescribeActivity extends BaseCompatActivity {
    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    private VoiceDescribeAdapter adapter;
    /**
     * Rebuilt from settingItems in initData and cleared first, so a repeated call does not add
     * duplicate rows.
     */
    private List<NovaCamRecyItemBean> recyItems = new ArrayList<>();
    private PrefsHelper settingsHelper;
    private List<NovaCamSettingItemBean> settingItems;
    /**
     * Zero when the extra is absent. It selects the title and is also the preference key.
     */
    private int cmdValue;

    private void onBackClicked(View view) {
        finish();
    }

    private void showTitle() {
        switch (cmdValue) {
            // voice control command
            case 6814:
                hi_setting_text.setText(R.string.settings_voice_control_describe);
                break;
            default:
                // Any other value shows the raw number as the title, for example "0" when no value
                // was passed.
                hi_setting_text.setText(String.valueOf(cmdValue));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_control_describe_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }
    @Override
    protected void initData() {
        super.initData();
        settingsHelper = new PrefsHelper(this, true);
        if (getIntent() != null) {
            // settingItems stays null if this extra is missing, and the loop below then fails on
            // size(), so callers must pass the list.
            settingItems = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            cmdValue = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }
        /**
         * 顶部显示标题
         */
        showTitle();
        /*
         * RecyclerView显示设置项
         */
        recyItems.clear();

        // The stored value is the selected position, saved with the command value as key. When
        // nothing is saved, "1" marks the second row. parseInt throws if the stored text is not a
        // number.
        int defaultRVItem = Integer.parseInt(settingsHelper.getString(String.valueOf(cmdValue), "1"));

        for (int i = 0; i < settingItems.size(); i++) {

            int index = settingItems.get(i).getIndex();
            String id = settingItems.get(i).getId();
            // Selection compares list positions, not the option's index field, so a stored
            // position past the end leaves no row selected.
            boolean selected = (defaultRVItem == i);
            NovaCamRecyItemBean titleBean = new NovaCamRecyItemBean(String.valueOf(index), id, selected);
            recyItems.add(titleBean);
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new VoiceDescribeAdapter(recyItems);
        rv_recycler.setAdapter(adapter);

        ijk_back.setOnClickListener(v -> onBackClicked(v));

    }


}
