/*
 * Launch screen. initView deletes a file path left in preferences, starts MessageService, warns
 * when fine location is not yet granted, requests storage, Wi-Fi multicast and location
 * permissions, and sets the splash image. When the permission request reports back,
 * onPermissionResult shows a toast if anything was refused, then scheduleNavigation starts a
 * two-tick one-second timer. When that timer completes, a preference flag and
 * AppConfig.wifiConnected are set and DomesticMainActivity replaces this screen. navigatedAway is
 * the shared flag that stops this late navigation once handleBackPress has already finished the
 * activity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.ContextHelper;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 启动页面
 */

public class FlashActivity extends BaseCompatActivity {

    @BindView(R.id.flash_img)
    ImageView flash_img;
    /**
     * Starting value that remainingSeconds counts down from; the observer ignores the values it
     * produces.
     */
    private int secondsLeft = 2;
    /**
     * Set only by handleBackPress and read in onComplete, so a timer completing after a back press
     * opens no further screen.
     */
    private boolean navigatedAway;
    private PrefsHelper settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        settings = new PrefsHelper(this, true);
        // "1" is the default meaning nothing stored. Any other value is treated as a path and
        // deleted recursively when it exists, so a stored directory goes with all its contents.
        String downUri = settings.getString("arg_key_calverel_setting_video_down", "1");
        if (!downUri.equals("1") && StorageHelper.fileExists(settings.getString("arg_key_calverel_setting_video_down", "1"))) {
            StorageHelper.deleteRecursive(new File(settings.getString("arg_key_calverel_setting_video_down", "1")));
        }
        startMessageService();
        checkLocationPermission();
        requestPermissions();
        if (ContextHelper.isChineseLocale(this)) {
            if (ContextHelper.applyLocale(this) == 1) {
               flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));
            } else {
               flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));

            }
        } else {
            flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));

        }
    }

    private void checkLocationPermission() {
        if (checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            showGpsDialog(this);
        }
    }

    /**
     * 显示权限对话框
     */
    public void showGpsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.dialog_activity_title));
        builder.setMessage(context.getResources().getString(R.string.dialog_activity_gps_tips));
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_activity_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the dialog stays until its only button, which just dismisses it, is
        // pressed.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void startMessageService() {
        Intent intent = new Intent(this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    private Long remainingSeconds(Long elapsed) {
        // The interval emits 0 and then 1, which this maps to 2 and 1.
        return secondsLeft - elapsed;
    }


    private void scheduleNavigation() {
        // interval(1, SECONDS).take(2) emits at about one and two seconds and then completes, so
        // navigation follows roughly two seconds after the permission result.
        Observable.interval(1, TimeUnit.SECONDS)
            .take(2)
            .map(this::remainingSeconds)
            .compose(RxSchedulers.ioToMain())
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Long aLong) {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // Guards against the timer completing after the user has already backed out.
                    if (navigatedAway == true) {
                        return;
                    }
                    // Both values are set before the launch, so DomesticMainActivity starts with
                    // them already in place.
                    settings.putInt2("Domestic", 1);
                    AppConfig.wifiConnected = true;
                    startNewActivity(DomesticMainActivity.class);
                    finish();
                    // Called after finish so this slide animation replaces the default close
                    // transition.
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
    }

    private void onPermissionResult(Boolean granted) {
        // RxPermissions' single-result request emits true only when every listed permission was
        // granted; navigation is scheduled either way.
        if (!granted) {
            ToastHelper.showShort(getResources().getString(R.string.dash_power));
        }
        scheduleNavigation();
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        new RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe(this::onPermissionResult);
    }

    @Override
    public void handleBackPress() {
        // The flag is set before finish so a pending timer completion sees it.
        navigatedAway = true;
        setExitAnimationEnabled(false);
        finish();
    }
}
