/*
 * Model for CamListPresenter, pairing an Observable camera-list fetch with a synchronous
 * device-name lookup.
 */
package app.camera.control;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface CamListSource {
    Observable<CamListCmdBean> fetchCamList(int deviceIndex, int n, int count);

    String[] getDeviceNames();
}
