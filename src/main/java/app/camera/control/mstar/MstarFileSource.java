/*
 * Model for MstarFileListPresenter, combining a URL lookup by host and name with the camera-detail
 * fetch that MstarCamSource also declares.
 */
package app.camera.control.mstar;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface MstarFileSource {
    Observable<String> queryFileUrl(String host, String name);

    Observable<MStarCamBean> fetchCamDetail(String account, String password, String ip, int port, int target);
}
