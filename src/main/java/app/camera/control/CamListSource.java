package app.camera.control;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.m;

/**
 * Combines list fetching with device names, whereas DeviceNameSource only supplies names.
 */
public interface CamListSource {
    m<CamListCmdBean> fetchCamList(int deviceIndex, int n, int count);

    String[] getDeviceNames();
}
