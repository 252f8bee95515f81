/*
 * Model for MstarFilePresenter: fetches an MStarCamBean as an Observable given account, password,
 * ip, port and target.
 */
package app.camera.control.mstar;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface MstarCamSource {
    Observable<MStarCamBean> fetchCamDetail(String account, String password, String ip, int port, int target);
}
