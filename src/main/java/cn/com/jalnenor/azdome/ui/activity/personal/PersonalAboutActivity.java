/*
 * App "about" screen showing the app version, the camera firmware version and the current cache
 * size, with rows to clear the cache, check for updates and read the privacy policy. initView
 * chooses the firmware text and shows or hides nova_version from the "NovaAbout" extra. initData
 * fills the version and cache size and hides the device row. onViewClicked routes the bound rows.
 * The clear and upgrade rows open a ConfirmDialog whose second action runs clearCache or
 * openAppStore, and the privacy row opens AboutProtocolActivity with click set to 3.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.utils.NetworkUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.CacheUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

public class PersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.about_device)
    RelativeLayout about_device;
    @BindView(R.id.progress_version)
    TextView p_version;
    @BindView(R.id.progress_cam_version)
    TextView p_cam_version;
    @BindView(R.id.about_clear)
    RelativeLayout about_clear;
    @BindView(R.id.about_clear_size)
    TextView about_clear_size;
    @BindView(R.id.about_upgrade)
    RelativeLayout about_upgrade;
    @BindView(R.id.nova_version)
    LinearLayout nova_version;
    @BindView(R.id.about_central)
    LinearLayout about_central;

    /**
     * Shown instead of the firmware string when AppConfig.CameraSettings.firmware is null.
     */
    public String defaultCamVersion = "v1.0";//默认摄像机版本
    private void showUpdateDialog() {
        ConfirmDialog updateDialog = ConfirmDialog.create(this);
        // showConfirm receives two actions: the first dismisses the dialog, the second calls
        // openAppStore.
        updateDialog.showConfirm(updateDialog,true,0, R.string.main_check_update,
                ()->updateDialog.dismiss(),()->{
                    openAppStore();
                });
    }

    /**
     * 弹清除缓存对话框
     **/
    private void showClearCacheDialog() {
        ConfirmDialog clearCacheDialog = ConfirmDialog.create(this);
        // Same two-action pattern as the update dialog; here the second action empties the cache.
        clearCacheDialog.showConfirm(clearCacheDialog,true,0,R.string.main_clean_cache,
                ()->clearCacheDialog.dismiss(),()->clearCache());
    }

    /**
     * 切换到应用市场更新
     **/
    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if(intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
        }else{
            //没有应用市场，我们通过浏览器跳转到Google Play
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * 清除缓存
     **/
    private void clearCache() {
        CacheUtils.clearAllCache(this);
        // The size is measured again after clearing, so the label shows what is left rather than
        // the figure from before.
        String cacheSize = CacheUtils.getTotalCacheSize(this);
        about_clear_size.setText(cacheSize);
        TipDialog.show(this, R.string.about_cache_done, TipDialog.TYPE.SUCCESS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }

    @Override
    protected void initData() {
        super.initData();
        // A GONE row can't be tapped, so the about_device case in onViewClicked stays unreachable
        // while this holds.
        about_device.setVisibility(View.GONE);
        p_version.setText(NetworkUtils.getVersionName(this));
        String cacheSize = CacheUtils.getTotalCacheSize(this);
        about_clear_size.setText(cacheSize);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_connection_cam)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String firmware = AppConfig.CameraSettings.firmware;
        if (firmware != null) {
            p_cam_version.setText(firmware);
        }else {
            p_cam_version.setText(defaultCamVersion);
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, nova_version keeps its layout visibility. getBoolean gives false
        // for a missing key, so a bundle without "NovaAbout" hides it.
        if (bundle !=null) {
            boolean nova = bundle.getBoolean("NovaAbout");
            if (nova) {
                nova_version.setVisibility(View.VISIBLE);
            }else {
                nova_version.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatch is by view id; an id with no case falls through to default and does nothing.
     */
    @OnClick({R.id.ijk_back, R.id.about_device, R.id.about_clear, R.id.about_upgrade,R.id.about_email,R.id.about_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.about_device:
                startNewActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.about_clear:
                showClearCacheDialog();
                break;
            case R.id.about_upgrade:
                showUpdateDialog();
                break;
            case R.id.about_privacy_policy:
                Bundle bundle = new Bundle();
                // Value 3 makes AboutProtocolActivity take its title from main_privacy_policy and
                // load the privacy_policy_google asset.
                bundle.putInt("click",3);
                startNewActivityWithBundle(AboutProtocolActivity.class,bundle);
                break;
            default:
                break;
        }
    }
}
