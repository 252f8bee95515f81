/*
 * Holds one selectable option row: an ordering string, a display label and a selection flag. The
 * constructor does not keep the raw camera option code it receives. It turns known codes into
 * localized labels through ResourceHelper string lookups and passes any other code through
 * unchanged. After construction, getmId therefore returns text meant for display, not the code the
 * camera sent.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.dashview.R;
import cn.com.privemex.util.ResourceHelper;

import java.io.Serializable;

public class NovaCamRecyItemBean implements Serializable{

    /**
     * Kept as a String, so any ordering done on it compares text, not numbers.
     */
    private String mIndex;//排序
    private String mId;//值
    /**
     * The false default never survives construction, because the only constructor always assigns
     * this flag.
     */
    private boolean isSelected = false;

    public NovaCamRecyItemBean(String mIndex, String mId, boolean isSelected) {
        this.mIndex = mIndex;
        // The raw code is replaced here by its label, so the original value cannot be read back
        // from this bean later.
        this.setIdItem(mId);
        this.isSelected = isSelected;
    }

    private void setIdItem (String mId){
        // A Java switch on a String throws NullPointerException when mId is null. Matching is
        // exact and case-sensitive: "1MIN" becomes the settings_minute_1 text, but "1min" falls
        // through to the default branch.
        switch (mId){
            case "OFF":
                this.mId = ResourceHelper.getStringRes(R.string.settings_off);
                break;
            case "1MIN":
                this.mId = ResourceHelper.getStringRes(R.string.settings_minute_1);
                break;
            case "2MIN":
                this.mId = ResourceHelper.getStringRes(R.string.settings_minute_2);
                break;
            case "3MIN":
                this.mId = ResourceHelper.getStringRes(R.string.settings_minute_3);
                break;
            case "5MIN":
                this.mId = ResourceHelper.getStringRes(R.string.settings_minute_5);
                break;
            case "10MIN":
                this.mId = ResourceHelper.getStringRes(R.string.nova_setting_tensmin);
                break;
            case "FRONT":
                this.mId = ResourceHelper.getStringRes(R.string.nova_setting_record_f);
                break;
            case "FRONT IS MAJOR":
                this.mId = ResourceHelper.getStringRes(R.string.nova_setting_record_fm);
                break;
            case "BEHIND":
                this.mId = ResourceHelper.getStringRes(R.string.nova_setting_record_b);
                break;
            case "BEHIND IS MAJOR":
                this.mId = ResourceHelper.getStringRes(R.string.nova_setting_record_bm);
                break;
            case "1T1B2S":
                this.mId = ResourceHelper.getStringRes(R.string.nova_pip_3);
                break;
            case "1T1S2B":
                this.mId = ResourceHelper.getStringRes(R.string.nova_pip_4);
                break;
            case "1T1F":
                this.mId = ResourceHelper.getStringRes(R.string.nova_pip_1);
                break;
            case "2T2F":
                this.mId = ResourceHelper.getStringRes(R.string.nova_pip_2);
                break;
            // Only this exact resolution pair gets a localized label; any other resolution string
            // passes through as is.
            case "1920x1080P30_640x480P30":
                this.mId = ResourceHelper.getStringRes(R.string.nova_settings_res);
                break;
            case "LOW":
                this.mId = ResourceHelper.getStringRes(R.string.settings_audio_low);
                break;
            case "MED":
                this.mId = ResourceHelper.getStringRes(R.string.settings_audio_mid);
                break;
            case "HIGH":
                this.mId = ResourceHelper.getStringRes(R.string.settings_audio_high);
                break;
            default:
               // Unrecognized codes are stored verbatim. For example, "720P" stays "720P".
               this.mId = mId;
                break;
        }
    }

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public String getmId() {
        return mId;
    }

    /**
     * Unlike the constructor, this stores the argument directly and skips the label mapping.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
