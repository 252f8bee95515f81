/*
 * Turns one camera setting, or one group heading, into text ready for display. The five-argument
 * constructor maps the protocol Name to a localized label through HiItemName. It then fills
 * Item_title by searching CalveRelApplication.hiCurrentValues for a record with the same cmd and
 * translating that record's Id through initText. The six-argument constructor takes Item_title as
 * given and skips the search, and the one-argument constructor builds a heading whose id and
 * SubTopic come from TopText. Unknown names, topics and values pass through unchanged, so a new
 * camera keyword still shows, just untranslated.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import android.util.Log;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.dashview.R;
import cn.com.privemex.util.ResourceHelper;

public class HiSettingBean {

    /**
     * 大项序号
     */
    private int id;

    /**
     * 大项标题
     */
    private String SubTopic;

    /**
     *
     * 小项序号
     */
    private int item;

    /**
     *
     * 接口协议
     */
    private int cmd;

    /**
     *
     * 小项名称
     */
    private String Name;

    /**
     *
     * 小项是否打开
     */
    private String Switch;

    /**
     *
     * 小项标题
     */
    private String Item_title;

    /**
     * Item_title is looked up in CalveRelApplication.hiCurrentValues, so that list must be filled
     * first; with no entry for cmd, Item_title stays null. Name must not be null.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String Switch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        HiItemName(Name);
        // The list is read only here, at construction; later changes to hiCurrentValues do not
        // update this bean.
        HiItemCmd(cmd);
    }

    /**
     * For callers that already have the value text. Item_title is stored as given, without going
     * through initText, and hiCurrentValues is not consulted, so this constructor does not depend
     * on that list being filled.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String Switch,String Item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        this.Item_title = Item_title;
        HiItemName(Name);
    }

    /**
     * Builds a group heading: only id and SubTopic are set, item and cmd stay 0, and Name, Switch
     * and Item_title stay null.
     */
    public HiSettingBean(String subTopic) {
        TopText(subTopic);
    }

    /**
     * Maps a protocol keyword to a localized label through ResourceHelper. Matching is exact and
     * case-sensitive, so "Wifi" is translated while "WIFI" falls to the default branch and is kept
     * as raw text.
     */
    private void HiItemName(String Name) {
        Log.d("test", "name = " + Name);
        switch (Name) {
            case "PictureInPicture":
                this.Name = ResourceHelper.getStringRes(R.string.live_pip);
                break;
            // Two keywords share one label: both "PlateNumber" and "Drivers Name" show as
            // R.string.dash_plate_car.
            case "PlateNumber":
            case "Drivers Name":
                this.Name = ResourceHelper.getStringRes(R.string.dash_plate_car);
                break;
            case "RecordType":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_record_type);
                break;
            case "TIMEOSD":
                this.Name = ResourceHelper.getStringRes(R.string.settings_time_stamp);
                break;
            case "MotionDetection":
                this.Name = ResourceHelper.getStringRes(R.string.cam_settings_detection);
                break;
            // The short and the long G-Sensor keywords map to the same sensitivity label.
            case "G-Sensor":
            case "G-Sensor sensitivity":
                this.Name = ResourceHelper.getStringRes(R.string.settings_g_sensor_sensitivity);
                break;
            case "VideoEncode":
                this.Name = ResourceHelper.getStringRes(R.string.settings_encoding_format);
                break;
            case "AutoPowerOff":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_auto_power_off);
                break;
            case "ParkingMonitor":
                this.Name = ResourceHelper.getStringRes(R.string.settings_parking_mode);
                break;
            case "LoopRecord":
                this.Name = ResourceHelper.getStringRes(R.string.settings_loop_recording);
                break;
            case "KeyTone":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_key_tone);
                break;
            case "SPEEDOSD":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_speedosd);
                break;
            case "BITMAPOSD":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_bitmap_osd);
                break;
            case "Resolution":
                this.Name = ResourceHelper.getStringRes(R.string.settings_resolution);
                break;
            case "StorageSpace":
                this.Name = ResourceHelper.getStringRes(R.string.settings_tf_card_storage);
                break;
            case "ScreenDormant":
                this.Name = ResourceHelper.getStringRes(R.string.settings_auto_sleep);
                break;
            case "LapseInterval":
                this.Name = ResourceHelper.getStringRes(R.string.settings_time_lapse);
                break;
            case "FormatSdAlert":
                this.Name = ResourceHelper.getStringRes(R.string.formatsdalert);
                break;
            // "Format SD", with its space, and "FormatSdAlert" are separate keywords with separate
            // labels.
            case "Format SD":
                this.Name = ResourceHelper.getStringRes(R.string.settings_format_tf_card);
                break;
            case "GpsInfo":
                this.Name = ResourceHelper.getStringRes(R.string.settings_gps_info);
                break;
            case "LuminaireFrequency":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "DaylightSavingTime":
                this.Name = ResourceHelper.getStringRes(R.string.settings_daylightSaving);
                break;
            case "TimeZoneSetting":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_timezone_setting);
                break;
            case "DateTimeSetting":
                this.Name = ResourceHelper.getStringRes(R.string.settings_date_time);
                break;
            case "BackRec":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_back_rec);
                break;
            case "GPSOSD":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_gps_osd);
                break;
            case "WDR":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_wdr);
                break;
            case "DistortionCorrection":
                this.Name = ResourceHelper.getStringRes(R.string.settings_distortion_correction);
                break;
            case "CARNUMOSD":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_car_osd);
                break;
            case "ResetSystem":
                this.Name = ResourceHelper.getStringRes(R.string.settings_reset_device);
                break;
            case "Volume":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_volume);
                break;
            case "WaterMark":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_water_mark);
                break;
            case "BootSound":
                this.Name = ResourceHelper.getStringRes(R.string.settings_boot_up_tone);
                break;
            case "About":
                this.Name = ResourceHelper.getStringRes(R.string.main_about);
                break;
            case "Language":
                this.Name = ResourceHelper.getStringRes(R.string.dash_language);
                break;
            case "Audio":
                this.Name = ResourceHelper.getStringRes(R.string.settings_audio_recording);
                break;
            case "UsbMode":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_usb_mode);
                break;
            case "SpeedUnit":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_speed_unit);
                break;
            case "Wifi":
                this.Name = ResourceHelper.getStringRes(R.string.settings_wifi);
                break;
            case "WorkMode":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_work_mode);
                break;
            case "EdgSound":
                this.Name = ResourceHelper.getStringRes(R.string.hi_setting_bean_edgSound);
                break;
            // Any keyword not listed is shown exactly as the camera sent it.
            default:
                this.Name = Name;
                break;
        }
    }

    /**
     * Gives each of the four known group names a fixed id from 0 to 3 and a localized title. An
     * unknown name keeps its raw text and leaves id at its default 0, the same id as "Video"; a
     * null name throws from the String switch.
     */
    private void TopText(String SubTopic) {
        switch (SubTopic) {
            case "Video":
                this.id = 0;
                this.SubTopic = ResourceHelper.getStringRes(R.string.settings_video_settings);
                break;
            case "Voice":
                this.id = 1;
                this.SubTopic = ResourceHelper.getStringRes(R.string.settings_audio_settings);
                break;
            case "Parking monitoring":
                this.id = 2;
                this.SubTopic = ResourceHelper.getStringRes(R.string.settings_parking_mode);
                break;
            case "Administration":
                this.id = 3;
                this.SubTopic = ResourceHelper.getStringRes(R.string.settings_system_settings);
                break;
            default:
                this.SubTopic = SubTopic;
                break;
        }
    }

    /**
     * Scans the whole list without stopping at a match, so when several records share this cmd,
     * the last one wins. For example, records with Ids "LOW" and then "HIGH" for the same cmd
     * leave the high label.
     */
    private void HiItemCmd(int cmd) {
        for (int i = 0; i < CalveRelApplication.hiCurrentValues.size(); i++) {
            if (CalveRelApplication.hiCurrentValues.get(i).getCmd() == cmd) {
                // Only for cmd 1027 is the Id passed through CameraResponseParser.urlEncodeGbk
                // before translation; every other command uses the Id as it is.
                if (CalveRelApplication.hiCurrentValues.get(i).getCmd() == 1027) {
                    this.Item_title = initText(CameraResponseParser.urlEncodeGbk(CalveRelApplication.hiCurrentValues.get(i).getId()));
                } else {
                    this.Item_title = initText(CalveRelApplication.hiCurrentValues.get(i).getId());
                }
            }
        }
    }

    /**
     * Maps an exact value token to a localized string and returns any other token unchanged; null
     * in gives null out.
     */
    private String initText(String Item_title) {
        if (Item_title==null)return null;
        switch (Item_title) {
            case "OFF":
                // Reads strings through the application instance, so CalveRelApplication.onCreate
                // must have run before any item is built.
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_off);
                break;
            case "MIDDLE":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_audio_high);
                break;
            case "LOW":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_audio_low);
                break;
            case "TIMELAPSE":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_timelapse);
                break;
            case "MUTE":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_audio_mute);
                break;
            case "1/2S":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_second_0_2);
                break;
            case "1S":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_second_1);
                break;
            // Both spellings of the three- and five-minute values share one label, so "3MIN" and
            // "3MINS" display the same. "1MIN" has only the one spelling here, so "1MINS" would
            // pass through raw.
            case "3MIN":
            case "3MINS":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_minute_5);
                break;
            case "1MIN":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_minute_1);
                break;
            // Language codes are matched exactly in lower case; "cz" is the Czech code handled
            // here, so "cs" would be shown as it is.
            case "de":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_language_de);
                break;
            case "en":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_language_en);
                break;
            case "hu":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_language_hu);
                break;
            case "pl":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_language_pl);
                break;
            case "sk":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_language_sk);
                break;
            case "cz":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_language_cz);
                break;
            case "NORMAL":
                Item_title = CalveRelApplication.getInstance().getString(R.string.settings_normal);
                break;
        }
        // Without a matching case the token itself comes back, so "10MIN" stays "10MIN".
        return Item_title;
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Headings get 0 to 3 from TopText, while items carry whatever id the caller passed.
     */
    public int getId() {
        return id;
    }

    public int getItem() {
        return item;
    }

    public String getItem_title() {
        return Item_title;
    }

    public String getName() {
        return Name;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem(int item) {
        this.item = item;
    }

    /**
     * Stores the text as given, without translating it through initText.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    /**
     * Stores the text as given, without the HiItemName keyword mapping.
     */
    public void setName(String name) {
        Name = name;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    /**
     * SubTopic and Name appear as the localized or raw text actually stored, not the keyword
     * originally passed in.
     */
    @Override
    public String toString() {
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }
}
