/*
 * Serves MstarRepository through a CamApi service that RetrofitHelper supplies for each call on
 * one fixed cgi-bin base. fetchCamDetail uses the XML service, so the reply arrives parsed as
 * MStarCamBean. queryFileUrl uses the scalars service, so the reply arrives as the raw String
 * body. Both Observables pass through the shared ioToMain transformer and are returned
 * unsubscribed, so the caller decides when the request runs.
 */
package app.cam.api.impl;

import android.support.annotation.NonNull;

import app.cam.api.CamApi;
import app.camera.control.mstar.MstarRepository;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

public class MStarCamApi extends BaseModel implements MstarRepository {
    @NonNull
    public static MStarCamApi create() {
        return new MStarCamApi();
    }

    @Override
    public Observable<MStarCamBean> fetchCamDetail(String type, String format, String time, int x, int y) {
        RetrofitHelper.getInstance();
        // The five arguments go to getMStarSettings in the same order they arrive, with no
        // checking or defaults applied here.
        return RetrofitHelper.createXmlService("http://203.0.113.1/cgi-bin/", CamApi.class).getMStarSettings(type, format, time, x, y).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<String> queryFileUrl(String folder, String filename) {
        RetrofitHelper.getInstance();
        // folder and filename go to getConfigValue unchanged, and the caller gets the unparsed
        // response text.
        Observable<String> result = RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class).getConfigValue(folder, filename).compose(RxSchedulers.ioToMain());
        return result;
    }
}
