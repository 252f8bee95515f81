package app.camera.control.mstar;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.m;

/**
 * queryFileUrl needs a host and a name. fetchCamDetail takes account, password, ip, port and
 * target.
 */
public interface MstarRepository {
    m<String> queryFileUrl(String host, String name);

    m<MStarCamBean> fetchCamDetail(String account, String password, String ip, int port, int target);
}
