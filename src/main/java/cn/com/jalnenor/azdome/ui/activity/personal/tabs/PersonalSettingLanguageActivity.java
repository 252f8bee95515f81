/*
 * Lists the entries of the personal_languages string array in a RecyclerView, marks the stored
 * choice, and on a tap switches the app locale, saves the row index and restarts at the app's
 * launch activity. initView creates the preference store that both the initial selection and
 * saveLanguage use, so it must run before any row can be tapped. Rows 0, 1 and 2 map to English,
 * simplified Chinese and traditional Chinese.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.nova.LanguageAdapter;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalSettingLanguageActivity extends BaseCompatActivity {

    @BindView(R.id.language_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    private List<String> languages;
    private PrefsHelper languageStore;

    /**
     * The selection mark, the stored index and the resources are all updated before the relaunch,
     * so the new screens are built under the new locale. A position other than 0 to 2 leaves
     * config.locale unchanged, but that index is still selected and saved.
     */
    private void changeLanguage(LanguageAdapter languageAdapter, View view, int position) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        switch (position) {
            case 0://en
                config.locale = Locale.ENGLISH;
                break;
            case 1://chinese
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2://tw
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
        }
        languageAdapter.setSelectedPosition(position);
        saveLanguage(position);
        resources.updateConfiguration(config, dm);
        // The launch intent from the package manager restarts the app at its entry activity.
        // FLAG_ACTIVITY_CLEAR_TASK is added so the screens built under the old locale are cleared.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void saveLanguage(int position) {
        // The key "Language" matches the read in initView, where the default is 1. A user who has
        // never chosen therefore sees row 1 (simplified Chinese) marked.
        languageStore.putInt2("Language", position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This must be created before the getInt call below and before any tap reaches
        // saveLanguage.
        languageStore = new PrefsHelper(this, true);
        languages = Arrays.asList(getResources().getStringArray(R.array.personal_languages));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LanguageAdapter languageAdapter = new LanguageAdapter(languages);
        int position = languageStore.getInt("Language", 1);
        languageAdapter.setSelectedPosition(position);
        mRecyclerView.setAdapter(languageAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is passed along so that changeLanguage can move the selection mark on the
        // same instance the list displays.
        languageAdapter.setOnItemClickListener((view, pos) -> changeLanguage(languageAdapter, view, pos));
    }

    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view){
        switch (view.getId()){

            case R.id.ijk_back:
                finish();
                break;
        }
    }

}
