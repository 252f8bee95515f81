/*
 * Pairs a raw setting value string with a display label and a selected flag. The two constructors
 * that take a value resolve the label at once through initText, looking up Android string
 * resources for known values and keeping the value itself otherwise. The boolean-only constructor
 * resolves nothing.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import android.content.Context;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.dashview.R;

public class ResolutionBean {

    /**
     * Read only by initText during construction; it stays null when the boolean-only constructor
     * is used.
     */
    private Context context;
    private String resolution;
    private boolean isSelected = false;
    /**
     * Set once in the constructors. setResolution does not recompute it, so after the value
     * changes, getResolutionText still returns the old label.
     */
    private String resolutionText;

    /**
     * Leaves resolution and resolutionText null, so getResolutionText returns null for such an
     * instance.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * context is taken from the application here, so every tag gets its label.
     */
    public ResolutionBean(String resolution, boolean isSelected) {
        this.context = CalveRelApplication.getInstance();
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    /**
     * Uses the given context for most labels, but the TIMELAPSE, language and NORMAL cases read
     * from the application instance whatever context is passed here.
     */
    public ResolutionBean(Context context, String resolution, boolean isSelected) {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    // Maps a setting value to its localized label; unknown values are shown as they are
    private void initText(String tag) {
        // A switch on a String compares with equals, so matching is exact and case-sensitive:
        // "1min" falls to the default and is shown unchanged. A null tag throws
        // NullPointerException before any case is tested.
        switch (tag){
            case "1S":
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            case "1MIN":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case "TIMELAPSE":
                resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_timelapse);
                break;
            case "OFF":
                resolutionText = context.getString(R.string.settings_off);
                break;
            case "MIDDLE":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;

            case "en": resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_language_en); break;
            case "cz": resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_language_cz); break;
            case "de": resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_language_de); break;
            case "hu": resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_language_hu); break;
            case "pl": resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_language_pl); break;
            case "sk": resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_language_sk); break;
            case "NORMAL": resolutionText = CalveRelApplication.getInstance().getString(R.string.settings_normal); break;
            case "MUTE": resolutionText = context.getString(R.string.settings_audio_mute); break;
            case "LOW": resolutionText = context.getString(R.string.settings_audio_low); break;
            case "HIGH": resolutionText = context.getString(R.string.settings_audio_high); break;
            case "1/2S": resolutionText = context.getString(R.string.settings_second_0_5); break;
            // Both spellings map to one label, for example "3MIN" and "3MINS" both give
            // settings_minute_3.
            case "3MIN": case "3MINS": resolutionText = context.getString(R.string.settings_minute_3); break;
            case "5MIN": case "5MINS": resolutionText = context.getString(R.string.settings_minute_5); break;
            case "1/5S": resolutionText = context.getString(R.string.settings_second_0_2); break;

            default:
                resolutionText = tag;
                break;
        }
    }

    public String getResolution() {
        return resolution;
    }

    public String getResolutionText() {
        return resolutionText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only the raw value; the label and the selection state are left as they were.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
