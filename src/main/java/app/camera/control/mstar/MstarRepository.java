/*
 * Model for MstarPlaybackPresenter with the same two calls as MstarFileSource: URL lookup by host
 * and name, and camera-detail fetch.
 */
package app.camera.control.mstar;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface MstarRepository {
    Observable<String> queryFileUrl(String host, String name);

    Observable<MStarCamBean> fetchCamDetail(String account, String password, String ip, int port, int target);
}
