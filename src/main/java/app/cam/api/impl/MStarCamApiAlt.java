/*
 * Gives MstarCamSource only the camera detail request. Each call asks RetrofitHelper for an
 * XML-converting CamApi service on the fixed cgi-bin base, and the reply is parsed into
 * MStarCamBean.
 */
package app.cam.api.impl;

import android.support.annotation.NonNull;

import app.cam.api.CamApi;
import app.camera.control.mstar.MstarCamSource;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

public class MStarCamApiAlt extends BaseModel implements MstarCamSource {
    @NonNull
    public static MStarCamApiAlt create() {
        return new MStarCamApiAlt();
    }

    @Override
    public Observable<MStarCamBean> fetchCamDetail(String type, String format, String time, int x, int y) {
        RetrofitHelper.getInstance();
        // Nothing subscribes here, so the request is left to whoever subscribes to the returned
        // Observable.
        return RetrofitHelper.createXmlService("http://203.0.113.1/cgi-bin/", CamApi.class).getMStarSettings(type, format, time, x, y).compose(RxSchedulers.ioToMain());
    }
}
