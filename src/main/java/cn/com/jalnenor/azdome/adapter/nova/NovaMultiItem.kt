/*
 * Holds the data for one settings row and reports its view type to BaseMultiItemQuickAdapter
 * through MultiItemEntity. Each constructor fills a different set of fields: a command row gets a
 * title resolved from its cmdId, a named command row uses its name as given, a header row gets an
 * icon, and an info row gets a subtitle. ItemTypeInfo provides the view type constants that
 * NovaListAdapter registers layouts for. It also provides the label getters that the adapter
 * compares with row titles to choose a callback.
 */
package cn.com.jalnenor.azdome.adapter.nova

import cn.com.jalnenor.azdome.global.CalveRelApplication
import cn.com.dashview.R

import com.chad.library.adapter.base.entity.MultiItemEntity

class NovaMultiItem : MultiItemEntity {

    /**
     * Null for rows built by the name-only constructors; the adapter uses it as the preference key
     * and to decide whether a mode-row tap goes to onSettingItemClick.
     */
    var cmdId: Int? = null    //CmdId

    var icon: Int? = null

    var title: String? = null     //标题名字

    var subtitle: String? = null // sub title

    private var itemType: Int? = null     //item type

    /**
     * Set only by the four-argument constructor.
     */
    var rawValue: Int? = null    //选项的值

    /**
     * The title is read from resources once, at construction, so it keeps the language that was
     * active then. Known ids map to string resources: 2002 gives settings_resolution, for example,
     * while an unlisted id such as 9999 keeps cmdName. Some ids share a label: 3101 and 6802 both
     * give the parking mode text, and 2003 and 2012 both give loop recording. Id 6809 gets fixed
     * English text.
     */
    constructor(itemType: Int, cmdId: Int, cmdName: String, value: Int) {
        this.cmdId = cmdId
        this.itemType = itemType
        this.rawValue = value
        when (cmdId) {
            3101 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_parking_mode)
            6802 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_parking_mode)
            6800 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.hi_setting_bean_timezone_setting)
            6804 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.hi_setting_bean_gps_osd)
            6805 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.hi_setting_bean_speed_unit)
            6807 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.hi_setting_bean_volume)
            6808 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_boot_up_tone)
            3007 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.hi_setting_bean_auto_power_off)
            2004 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.hi_setting_bean_wdr)
            3008 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.dash_language)
            6809 -> this.title = "Anti-Flicker"

            6810 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.dash_plate_car)
            2002 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_resolution)
            2003 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_loop_recording)
            2011 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_g_sensor_sensitivity)
            2012 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_loop_recording)
            2008 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_time_stamp)
            3009 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_tv_system)
            2005 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_exposure)
            6806 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_gps_info)
            6813 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_voice_control)
            6814 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.settings_voice_control_describe)
            2007 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.cam_settings_record)
            2006 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.cam_settings_detection)
            3028 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.live_pip)
            1002 -> this.title = CalveRelApplication.getInstance().resources.getString(R.string.dash_setting_photo_quality)
            else -> this.title = cmdName
        }
    }

    /**
     * The title is cmdName exactly as given, with no lookup by cmdId.
     */
    constructor(itemType: Int, cmdId: Int, cmdName: String) {
        this.cmdId = cmdId
        this.itemType = itemType
        this.title = cmdName
    }

    /**
     * Header-style rows have no cmdId, so in a mode row a click goes through title dispatch.
     */
    constructor(itemType: Int, name: String, icon: Int) {
        this.title = name
        this.itemType = itemType
        this.icon = icon
    }

    /**
     * The subtitle may be null; in a mode row that hides the subtitle view.
     */
    constructor(itemType: Int, name: String, subtitle: String?) {
        this.itemType = itemType
        this.title = name
        this.subtitle = subtitle
    }

    /**
     * The adapter reads subtitle only in convert, so the new text appears after the row is
     * rebound.
     */
    fun updateSubtitle(text: String) {
        subtitle = text
    }

    /**
     * These values must stay in step with the addItemType calls in NovaListAdapter, which select a
     * layout by them.
     */
    object ItemTypeInfo {
        const val ITEM_TITLE = 1
        const val ITEM_SWITCH = 2
        const val ITEM_MODE = 3
        const val ITEM_DEVICE_DEFAULT = 4

        /**
         * Each label is read when it is asked for, so it follows a language switch in the same process.
         */
        val TYPE_STORAGE_INFORMATION: String
            get() = CalveRelApplication.getInstance().getString(R.string.settings_tf_card_available)
        /**
         * This label and the storage information label are not among the titles dispatchItemAction
         * matches, so rows titled with them trigger no callback there.
         */
        val TYPE_DEVICE_INFO: String
            get() = CalveRelApplication.getInstance().getString(R.string.main_about)
        val TYPE_FORMAT_SD_CARD: String
            get() = CalveRelApplication.getInstance().getString(R.string.cam_settings_format)
        val TYPE_FACTORY_DEFAULT: String
            get() = CalveRelApplication.getInstance().getString(R.string.settings_reset_device)
        val TYPE_WIFI_NAME: String
            get() = CalveRelApplication.getInstance().getString(R.string.settings_wifi_name)
        val TYPE_WIFI_PASS: String
            get() = CalveRelApplication.getInstance().getString(R.string.settings_wifi_pwd)

        val TYPE_TIME_SYNC: String
            get() = CalveRelApplication.getInstance().getString(R.string.settings_date_time)

    }

    /**
     * Every constructor assigns itemType, and it can be set nowhere else, so the 0 fallback is
     * never reached in practice.
     */
    override fun getItemType(): Int {
        return itemType ?: 0
    }
}
