/*
 * Answers file and thumbnail URL queries with plain strings from the camera's CGI endpoint via a
 * Retrofit scalars service. Each call resets RetrofitHelper, builds a fresh CamApi service, passes
 * params unchanged and observes on the main thread through ioToMain.
 */
package app.synenex.command;

import android.support.annotation.NonNull;

import app.camera.control.hi.HiFileUrlRepository;
import app.cam.api.CamApi;

import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

/**
 * Hisnet状态
 */
public class SynenexStatusClient extends BaseModel implements HiFileUrlRepository {

    /**
     * 创建Hisnet状态
     *
     * @return create
     */
    public static @NonNull SynenexStatusClient create() {
        return new SynenexStatusClient();
    }

    @Override
    public Observable<String> queryFileUrl(String params) {
        RetrofitHelper.reset();
        // The file query goes through CamApi.deleteCamFile.
        return RetrofitHelper.<CamApi>createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
                .deleteCamFile(params)
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<String> queryThumbUrl(String params) {
        RetrofitHelper.reset();
        // The thumbnail query goes through CamApi.getDirFileCount.
        return RetrofitHelper.<CamApi>createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
                .getDirFileCount(params)
                .compose(RxSchedulers.ioToMain());
    }

}
