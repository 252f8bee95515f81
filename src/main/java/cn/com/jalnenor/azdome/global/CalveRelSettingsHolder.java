/*
 * Keeps one process-wide holder, created eagerly when the class loads, that shares a resolution
 * list and a CamRequester among all callers of getInstance.
 */
package cn.com.jalnenor.azdome.global;

import app.cam.rx.CamRequester;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置的单例类
 *
 */
public class CalveRelSettingsHolder {

    private static CalveRelSettingsHolder INSTANCE = new CalveRelSettingsHolder();

    /**
     * 分辨率集合
     */
    private List<CalveRelResolutionListBean> resolutions;

    /**
     * 请求帮助类
     */
    private CamRequester helper;

    private CalveRelSettingsHolder() {
        this.resolutions = new ArrayList<>();
        this.helper = new CamRequester();
    }

    public static CalveRelSettingsHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy, so callers fill and read the same list in place.
     */
    public List<CalveRelResolutionListBean> getResolutions() {
        return resolutions;
    }

    public CamRequester getHelper() {
        return helper;
    }
}
