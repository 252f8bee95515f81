/*
 * Sends three camera requests over an XML Retrofit service. Each builds a fresh CamApi service for
 * the fixed host and moves delivery to the main thread via ioToMain. The list request passes q, i
 * and op. The info request and the paged list request each pass an index and a count. The class
 * shares no state, and unlike AlbumCamSource it does not call RetrofitHelper.reset() first.
 */
package app.nova.api;

import android.support.annotation.NonNull;

import app.camera.CamRepository;
import app.cam.api.CamApi;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

public class NovaCamClient extends BaseModel implements CamRepository {

    public static @NonNull NovaCamClient create() {
        return new NovaCamClient();
    }

    @Override
    public Observable<CamListCmdBean> fetchCamList(int q, int i, int op) {
        return RetrofitHelper.<CamApi>createXmlService("http://192.168.1.254", CamApi.class)
                .getListCmdWithPar(q, i, op)
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<NovaCamGetBean> fetchCamInfo(int i, int count) {
        return RetrofitHelper.<CamApi>createXmlService("http://192.168.1.254", CamApi.class)
                .getNovaCamGet(i, count)
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<CamListCmdBean> fetchCamListPage(int i, int count) {
        // getListCmd takes only the index and count, whereas fetchCamList uses getListCmdWithPar
        // with its extra op argument.
        return RetrofitHelper.<CamApi>createXmlService("http://192.168.1.254", CamApi.class)
                .getListCmd(i, count)
                .compose(RxSchedulers.ioToMain());
    }

}
