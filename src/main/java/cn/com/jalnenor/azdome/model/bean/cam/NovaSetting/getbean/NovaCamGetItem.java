/*
 * Builds a display row for one camera setting: the command code, the selected item index, the raw
 * command name, optional value text and a localized setting name. Both constructors store their
 * inputs and then call NovaResetName. That method picks a string resource for known command codes,
 * and for any other code it uses the passed command name. Only the String-based constructor sets
 * Nova_Name_Text. The resource lookups go through the CalveRelApplication singleton, so that
 * instance must exist before either constructor runs.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.dashview.R;
import cn.com.privemex.util.PrefsHelper;

import java.io.Serializable;
import java.util.List;

public class NovaCamGetItem implements Serializable {

    /**
     * Numeric command code that selects the display name in NovaResetName.
     */
    private int Nova_Cmd;
    /**
     * Index of the chosen option, stored exactly as passed.
     */
    private int Nova_Item;
    /**
     * Localized display name, computed once during construction.
     */
    private String Nova_Name;
    /**
     * Raw command name from the caller, also the fallback display name.
     */
    private String Nova_CmdName;
    /**
     * Value text to show. It stays null after the list-based constructor unless setNova_Name_Text
     * is called.
     */
    private String Nova_Name_Text;

    public NovaCamGetItem(int nova_Cmd, String nova_CmdName, int nova_Item, List<NovaCamSettingItemBean> items) {
        Nova_Cmd = nova_Cmd;
        Nova_Item = nova_Item;
        Nova_CmdName = nova_CmdName;
        NovaItemText(nova_Cmd,items);
        // The name is derived here only once. Later calls to setNova_Cmd or setNova_CmdName do not
        // recompute it.
        NovaResetName(nova_Cmd,nova_CmdName);
    }
    public NovaCamGetItem(int nova_Cmd, String nova_CmdName, int nova_Item, String nova_Name_Text) {
        Nova_Cmd = nova_Cmd;
        Nova_Item = nova_Item;
        Nova_CmdName = nova_CmdName;
        Nova_Name_Text = nova_Name_Text;
        NovaResetName(nova_Cmd,nova_CmdName);
    }
    // Maps a camera command code to the display name of its setting
    private void NovaResetName(int cmd,String cmdName) {
        // Several codes share one label. Both 3101 and 6802 give the parking-mode text, and both
        // 2003 and 2012 give the loop-recording text.
        switch (cmd){
            case 3101:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_parking_mode);
                break;
            case 6802:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_parking_mode);
                break;
            case 3028:

                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.live_pip);//设置PIP值
                break;
            case 2002:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_resolution);
                break;
            case 1002:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_photo_quality);
                break;
            case 2005:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_exposure);
                break;
            case 2004:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_wdr);
                break;
            case 2003:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_loop_recording);
                break;
            case 3007:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case 2012:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_loop_recording);
                break;
            case 2006:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.cam_settings_detection);
                break;
            case 3008:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.dash_language);
                break;
            case 2011:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_g_sensor_sensitivity);
                break;
            case 6813:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_voice_control);
                break;
            case 6814:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_voice_control_describe);
                break;
            case 2007:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.cam_settings_record);
                break;
            case 2008:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_time_stamp);
                break;
            case 6808:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_boot_up_tone);
                break;
            case 6800:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_timezone_setting);
                break;
            case 3009:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_tv_system);
                break;
            case 6810:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.dash_plate_car);
                break;
            case 6804:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_gps_osd);
                break;
            case 6805:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_speed_unit);
                break;
            case 6806:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.settings_gps_info);
                break;
            case 6807:
                Nova_Name = CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_volume);
                break;
            case 6809:
                // This label is a fixed English literal, not a string resource, so it is not
                // localized.
                Nova_Name = "Luminaire Frequency";
                break;
            default:
                // For an unlisted code, such as 9999 with cmdName "Foo", the display name is
                // simply "Foo".
                Nova_Name = cmdName;
                break;
        }
    }
    private void NovaItemText(int cmd,List<NovaCamSettingItemBean> items){
        new PrefsHelper(CalveRelApplication.getInstance(),true);
    }

    public int getNova_Cmd() {
        return Nova_Cmd;
    }

    public int getNova_Item() {
        return Nova_Item;
    }

    /**
     * Changing the code here leaves Nova_Name as it was computed for the old code.
     */
    public void setNova_Cmd(int nova_Cmd) {
        Nova_Cmd = nova_Cmd;
    }

    public void setNova_Item(int nova_Item) {
        Nova_Item = nova_Item;
    }

    public String getNova_Name() {
        return Nova_Name;
    }

    /**
     * Overrides the name computed at construction, including any localized one.
     */
    public void setNova_Name(String nova_Name) {
        Nova_Name = nova_Name;
    }

    public String getNova_CmdName() {
        return Nova_CmdName;
    }

    public void setNova_CmdName(String nova_CmdName) {
        Nova_CmdName = nova_CmdName;
    }

    public String getNova_Name_Text() {
        return Nova_Name_Text;
    }

    public void setNova_Name_Text(String nova_Name_Text) {
        Nova_Name_Text = nova_Name_Text;
    }
}
