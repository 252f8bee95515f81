/*
 * Sets up process-wide state when the app starts and keeps a Wi-Fi connection flag current.
 * onCreate creates the preference helper and empty file lists, measures the screen, registers
 * ConnectionChangeReceiver and reads the current SSID once. After that, each connectivity or Wi-Fi
 * broadcast re-checks the network. applyWifiSsid decides whether the phone is on a camera hotspot
 * by matching the SSID against the camera model strings, sets AppConfig.networkOnline and posts
 * the result as event 10006 on RxBus. The static lists and setting collections are shared through
 * the class itself, and instance gives other code a Context.
 */
package cn.com.jalnenor.azdome.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.ui.widgets.video.VideoPlayerSetup;
import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;

import com.kongzue.dialog.util.DialogSettings;

import common.logging.core.DefaultPrinter;
import common.logging.core.LogUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalveRelApplication extends GlobalApplication {

    /**
     * 屏幕短边尺寸
     */
    public static int shortSide = -1;

    /**
     * 屏幕长边尺寸
     */
    public static int longSide = -1;

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    public static CalveRelApplication instance;

    public static Context getInstance() {
        return instance;
    }

    /**
     * A305
     */
    public static String cameraModelA305 = "A305";

    /**
     * Z350
     */
    public static String cameraModelZ350 = "Z350";

    /**
     * Z360
     */
    public static String cameraModelZ360 = "Z360";

    /**
     * LS01
     */
    public static String cameraModelLS01 = "LS01";

    /**
     * GS63
     */
    public static String cameraModelGS63 = "GS63";

    /**
     * Z320
     */
    public static String cameraModelZ320 = "Z320";

    /**
     * KPT
     */
    public static String cameraModelKPT = "KPT";

    /**
     * V380
     */
    public static String cameraModelV380 = "V380";

    /**
     * Only gates the logging switch for A305 SSIDs in applyWifiSsid; it has no effect on whether
     * the network counts as online.
     */
    public static boolean a305Enabled = true;

    /**
     * Created in onCreate, so it is null for any code that runs before that.
     */
    public static PrefsHelper mainHelper;

    /**
     * 本地文件
     */
    public static List<CalveRelFileLocal> localFiles;

    /**
     * 预览文件
     */
    public static List<CalveRelFilePreview> previewFiles;

    /**
     * 远程文件
     */
    public static List<CalveRelFile> sdCardFiles;

    /**
     * 远程文件
     */
    public static List<CalveRelFile> deviceFiles;

    /**
     * 下载文件
     */
    public static List<CalveRelFile> downloadFiles;

    /**
     * NovaCam 设备参数
     */
    public static List<NovaCamSettingBean> novaSettings = new ArrayList<>();

    /**
     * Hi系列 遍历Item名称
     */
    public static List<HiSettingListBean.MainTopicBean> hiMainTopics = new ArrayList<>();

    /**
     * Hi系列 遍历Item里具体参数
     */
    public static List<HiGetSettingBean.CurrentValuesBean> hiCurrentValues = new ArrayList<>();

    /**
     * Reads this package's "channel" meta-data value from the manifest. It returns "" only when
     * the package itself cannot be found; if the key is absent, Bundle.getString yields null.
     */
    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Declared as an inner, non-static class because it calls the enclosing application's
     * getApplicationContext and refreshWifiSsid.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //当网络发生变化，判断当前网络状态
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // When Wi-Fi is not connected the app is marked offline at once, without reading the
            // SSID. When it is connected and Wi-Fi is enabled, the SSID decides through
            // refreshWifiSsid. A connected link with Wi-Fi in any other state leaves the flag
            // unchanged.
            if (!networkInfo.isConnected()) {
                RxBus.getInstance().post(10006, "0");
                AppConfig.networkOnline = false;
            } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                refreshWifiSsid();
            }
        }
    }

    // 网络改变监听器
    public ConnectionChangeReceiver connectionReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHelper = new PrefsHelper(this, true);
        VideoPlayerSetup.init(this);
        RxFFmpegInvoke.getInstance().setDebug(true);
        // getInstance returns null until this line runs.
        instance = this;
        LogUtil.addPrinter(new DefaultPrinter());

        initScreenSize();
        registerConnectionReceiver();
        // Reads the SSID once at startup so networkOnline is set even if no broadcast arrives.
        refreshWifiSsid();
        // Each list starts empty here; the setters below can later replace them.
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        sdCardFiles = new ArrayList<>();
        deviceFiles = new ArrayList<>();
        downloadFiles = new ArrayList<>();

        //设置某款机型
        DeviceType.setDeviceType(DeviceType.Devices.DRIVING_RECORD);

        // 选择对话框样式
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        CalveRelLog.setEnabled(false);
    }

    private void applyWifiSsid(String ssid) {
        // A null SSID counts as offline: event 10006 carries "0" and networkOnline becomes false.
        if (ssid == null) {
            RxBus.getInstance().post(10006, "0");
            AppConfig.networkOnline = false;
            return;
        }
        // These are plain substring tests, so quotes or suffixes around the model name do not
        // matter. For example, "Z360_1A2B" in quotes matches cameraModelZ360, while "HomeNet"
        // matches none and falls to the offline branch.
        if (ssid.contains(cameraModelA305)
                || ssid.contains(cameraModelZ360)
                || ssid.contains(cameraModelLS01)
                || ssid.contains(cameraModelGS63)
                || ssid.contains(cameraModelKPT)
                || ssid.contains(cameraModelZ320)
                || ssid.contains(cameraModelV380)
                || ssid.contains(cameraModelZ350)) {
            AppConfig.networkOnline = true;
            RxBus.getInstance().post(10006, "1");
            // For an A305 hotspot, while a305Enabled is true, AppConfig.enableLogging is switched
            // off; nothing here switches it back on for other models.
            if (a305Enabled && ssid.contains(cameraModelA305)) {
                AppConfig.enableLogging = false;
            }
        } else {
            RxBus.getInstance().post(10006, "0");
            AppConfig.networkOnline = false;
        }
    }

    private void refreshWifiSsid() {
        // Any exception, such as a missing Wi-Fi service or connection info, is printed and
        // swallowed, so networkOnline keeps its previous value.
        try {
            WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();

            String ssid = wi.getSSID();
            applyWifiSsid(ssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width and height are swapped when needed so shortSide never exceeds longSide. A 2340 by
        // 1080 landscape screen and a 1080 by 2340 portrait screen both give 1080 and 2340.
        shortSide = metrics.widthPixels;
        longSide = metrics.heightPixels;
        if (shortSide > longSide) {
            longSide = metrics.widthPixels;
            shortSide = metrics.heightPixels;
        }
    }

    private void registerConnectionReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册网络变化的广播接收
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The receiver is kept in a field so that onTerminate can unregister the same instance.
        connectionReceiver = new CalveRelApplication.ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, filter);
    }

    private void unregisterConnectionReceiver() {
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterConnectionReceiver();
    }


    /**
     * The list fields are static, so each of these setters replaces the shared list for the whole
     * process; code still holding the old list keeps seeing the old contents.
     */
    public void setDeviceFiles(List<CalveRelFile> deviceFiles) {
        this.deviceFiles = deviceFiles;
    }

    public void setSdCardFiles(List<CalveRelFile> sdCardFiles) {
        this.sdCardFiles = sdCardFiles;
    }

    public void setDownloadFiles(List<CalveRelFile> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public void setLocalFiles(List<CalveRelFileLocal> localFiles) {
        this.localFiles = localFiles;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale;
        // On Android 7.0 and later the first locale of the list is used, and before that the
        // single locale field. English in the United States gives the tag "en-US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String languageTag = language + "-" + country;
    }
}
