package app.camera.control.mstar;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.m;

/**
 * Declares the same two queries as MstarRepository, but as its own type.
 */
public interface MstarFileSource {
    m<String> queryFileUrl(String host, String name);

    m<MStarCamBean> fetchCamDetail(String account, String password, String ip, int port, int target);
}
