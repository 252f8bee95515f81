/*
 * Backs MstarFileSource with two requests on one fixed cgi-bin base. Camera detail goes through
 * the XML service and is parsed into MStarCamBean. File URL lookups go through the scalars
 * service, so the body comes back as a plain String. Both Observables go through ioToMain and are
 * handed back unsubscribed.
 */
package app.cam.api.impl;

import android.support.annotation.NonNull;

import app.cam.api.CamApi;
import app.camera.control.mstar.MstarFileSource;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

public class MStarCamApiFull extends BaseModel implements MstarFileSource {
    @NonNull
    public static MStarCamApiFull create() {
        return new MStarCamApiFull();
    }

    @Override
    public Observable<MStarCamBean> fetchCamDetail(String type, String format, String time, int x, int y) {
        RetrofitHelper.getInstance();
        // The arguments are forwarded in order to getMStarSettings, and a failed or unparsable
        // reply surfaces as the Observable's error.
        return RetrofitHelper.createXmlService("http://203.0.113.1/cgi-bin/", CamApi.class).getMStarSettings(type, format, time, x, y).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<String> queryFileUrl(String folder, String filename) {
        RetrofitHelper.getInstance();
        // Because the scalars service is used, the String is the response body as the device sent
        // it, with no parsing step.
        Observable<String> result = RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class).getConfigValue(folder, filename).compose(RxSchedulers.ioToMain());
        return result;
    }
}
