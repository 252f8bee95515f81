/*
 * Builds the ordered list of rows for a camera settings screen and keeps the camera WiFi name and
 * password that some of those rows show. Each build clears the shared list and starts a WiFi
 * config request. It then adds a video header, one row per menu entry of each entry in
 * CalveRelApplication.novaSettings, and fixed rows for the TF card, formatting, reset, WiFi and
 * version. WifiPasswordCallback refreshes the name through updateWifiInfo on the singleton and
 * stores the password in companion fields, which later builds read. The private constructor leaves
 * instance as the only object.
 */
package cn.com.jalnenor.azdome.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.util.Log

import app.cam.rx.CamObserver
import app.cam.rx.CamRequester
import app.hi.settings.HiSettingPresenter

import com.orhanobut.logger.Logger

import cn.com.jalnenor.azdome.adapter.nova.NovaMultiItem
import cn.com.jalnenor.azdome.constant.AppConfig
import cn.com.jalnenor.azdome.global.CalveRelApplication
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity
import cn.com.dashview.R

class SettingItemUtils private constructor() {

    /**
     * The singleton reuses this list, and buildSettingItems returns it directly, so a list
     * returned by an earlier call also shows the contents of each later build.
     */
    private val novaMultiItems by lazy { ArrayList<NovaMultiItem>() }

    /**
     * 创建NovaMultiItem
     */
    fun buildSettingItems(): List<NovaMultiItem> {
        // Without clearing, repeated builds would append duplicate rows.
        novaMultiItems.clear()

        // 获取WiFi密码
        requestWifiPassword()

        var novaMultiItem: NovaMultiItem?

        // video
        val videoSettings = CalveRelApplication.getInstance().getString(R.string.settings_video_settings) // video settings
        novaMultiItem = NovaMultiItem(1, videoSettings, R.mipmap.nova_routine_setting)
        novaMultiItems.add(novaMultiItem)

        val novaSettings = CalveRelApplication.novaSettings
        // If novaSettings is null, only the video header is returned, because the TF card and WiFi
        // rows are also inside this let.
        novaSettings?.let {
            for (i in it.indices) {
                val menu = it[i].menu
                Logger.v("${it[i].cmd}---${it[i].name}")
                // One row is added per menu entry, all pointing at index i. For example, a setting
                // with three menu entries yields three rows.
                for (j in menu.indices) {
                    Logger.v(menu[j].option.toString())
                    // This skips only the row for cmd 1002; the header checks below still run for
                    // that setting.
                    if (it[i].cmd == 1002) {
                        continue
                    }
                    // For example, cmd 3000 with two options gives type 2. The same setting with
                    // three options, or cmd 2002 or 6809 with two options, gives type 3.
                    if (menu[j].option.size == 2 && it[i].cmd != 2002 && it[i].cmd != 6809) {
                        novaMultiItems.add(NovaMultiItem(2, it[i].cmd, it[i].name.toString(), i))
                    } else {
                        novaMultiItems.add(NovaMultiItem(3, it[i].cmd, it[i].name.toString(), i))
                    }
                }

                // system
                if (it[i].cmd == 6809) {
                    val systemSettings = CalveRelApplication.getInstance().getString(R.string.settings) // system settings
                    novaMultiItem = NovaMultiItem(1, systemSettings, R.mipmap.nova_sys_setting)
                    novaMultiItems.add(novaMultiItem!!)
                }

                // 时间日期设置
                if (it[i].cmd == 6814) {
                    val timeSettings = CalveRelApplication.getInstance().getString(R.string.settings_date_time) // 时间日期设置
                    novaMultiItems.add(NovaMultiItem(3, 0, timeSettings))
                }
            }

            // TF卡总容量和可用容量
            val sdCardInfo: String? = if (AppConfig.wifiConnected) {
                if (AppConfig.loggedIn) LiveNovaActivity.sdCardInfo else CalveRelApplication.getInstance().getString(R.string.live_no_tf)
            } else {
                // 使用Hi Wi-Fi
                if (AppConfig.loggedIn) HiSettingPresenter.softVersion else CalveRelApplication.getInstance().getString(R.string.live_no_tf)
            }

            // TF卡
            val tfCard = CalveRelApplication.getInstance().getString(R.string.settings_tf_card_available) // TF卡总容量和可用容量
            novaMultiItems.add(NovaMultiItem(4, tfCard, sdCardInfo))
            // 格式化SD卡
            val cameraSDCardFormat = CalveRelApplication.getInstance().getString(R.string.cam_settings_format) // 格式化SD卡
            novaMultiItems.add(NovaMultiItem(3, 0, cameraSDCardFormat))
            // 恢复出厂设置
            val resetDevice = CalveRelApplication.getInstance().getString(R.string.settings_reset_device) // 恢复出厂设置
            novaMultiItems.add(NovaMultiItem(4, 0, resetDevice))
            // WiFi名字
            val wifiName = CalveRelApplication.getInstance().getString(R.string.settings_wifi_name) // WiFi名字
            // This reads the companion wifiName, which stays null until a successful callback has
            // run updateWifiInfo.
            novaMultiItems.add(NovaMultiItem(3, wifiName, SettingItemUtils.wifiName))
            // WiFi 密码
            val wifiPwd = CalveRelApplication.getInstance().getString(R.string.settings_wifi_pwd) // WiFi密码
            novaMultiItems.add(NovaMultiItem(3, wifiPwd, wifiPassword))
            val firmwareVersion = CalveRelApplication.getInstance().getString(R.string.main_about) // 关于APP
            novaMultiItems.add(NovaMultiItem(4, firmwareVersion, AppConfig.CameraSettings.firmware))
        }
        return novaMultiItems
    }

    /**
     * 更新WiFi名
     */
    private fun updateWifiInfo() {
        // Android reports a UTF-8 SSID wrapped in double quotes, which both branches strip.
        val wifiManager = CalveRelApplication.getInstance().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo.ssid
        val networkId = wifiInfo.networkId
        // On Q and later, the name comes straight from connectionInfo. Earlier versions use the
        // configured network whose networkId matches the current connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val wifiNetworkSuggestion = WifiNetworkSuggestion.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase("12345678") // WPA2的WiFi密码（WPA/WPA2）
            val suggestion: WifiNetworkSuggestion = wifiNetworkSuggestion.build()

            val suggestionsList = ArrayList<WifiNetworkSuggestion>()
            suggestionsList.add(suggestion)
            HiSettingPresenter.wifiInfo.wifissid = ssid.replace("\"", "")
            wifiName = ssid.replace("\"", "")
        } else {
            // If configuredNetworks is null or no network matches, wifiName keeps its previous
            // value.
            val wifiConfiguration = wifiManager.configuredNetworks
            wifiConfiguration?.forEach {
                if (it.networkId == networkId) {
                    HiSettingPresenter.wifiInfo.wifissid = it.SSID.replace("\"", "")
                    wifiName = it.SSID.replace("\"", "")
                    return
                }
            }
        }
    }

    /**
     * 获取WiFi密码
     */
    private fun requestWifiPassword() {
        CamRequester().getWifiConfig(1, 3029, WifiPasswordCallback())
    }

    class WifiPasswordCallback : CamObserver<CamWiFiCmdBean>() {
        override fun onSuccess(bean: CamWiFiCmdBean?) {
            // The name is refreshed on the singleton before the password is stored, both in the
            // companion and in HiSettingPresenter.wifiInfo.
            refreshWifiInfo(instance)
            setWifiPassword(bean?.pass)
            HiSettingPresenter.wifiInfo.setWifiPassword(bean?.pass)
        }

        override fun onFailure(e: Throwable) {
            // A failure is only logged, so wifiPassword keeps whatever it held before.
            Log.d("ltnq", e.toString())
        }
    }

    companion object {
        val instance = SettingItemUtils()

        fun refreshWifiInfo(settingItemUtils: SettingItemUtils) {
            settingItemUtils.updateWifiInfo()
        }

        /**
         * The WiFi callback writes these fields, and buildSettingItems reads them.
         */
        private var wifiName: String? = null
        private var wifiPassword: String? = null
        fun setWifiPassword(pass: String?) {
            wifiPassword = pass
        }
    }
}
