/*
 * Requests plain strings from the camera's CGI endpoint through a Retrofit scalars service, so
 * replies come back as text rather than parsed beans. Each query calls RetrofitHelper.reset(),
 * builds a fresh CamApi service, passes params unchanged and delivers on the main thread via
 * ioToMain.
 */
package app.synenex.command;

import android.support.annotation.NonNull;

import app.camera.control.hi.HiFileUrlSource;
import app.cam.api.CamApi;

import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

/**
 * Hisnet命令
 */
public class SynenexCommandClient extends BaseModel implements HiFileUrlSource {

    /**
     * 创建Hisnet命令
     * @return create
     */
    public static @NonNull SynenexCommandClient create() {
        return new SynenexCommandClient();
    }


    /**
     * 请求文件地址
     *
     * @param params params
     * @return 文件地址
     */
    @Override
    public Observable<String> queryFileUrl(String params) {
        // The file-URL query goes through CamApi.deleteCamFile with the caller's params string as
        // given.
        RetrofitHelper.reset();
        return RetrofitHelper.<CamApi>createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
                .deleteCamFile(params)
                .compose(RxSchedulers.ioToMain());
    }

    /**
     * 请求缩略图
     *
     * @param params params
     * @return 缩略图
     */
    @Override
    public Observable<String> queryThumbUrl(String params) {
        // The thumbnail query goes through CamApi.getDirFileCount and returns the reply text as
        // is.
        RetrofitHelper.reset();
        return RetrofitHelper.<CamApi>createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
                .getDirFileCount(params)
                .compose(RxSchedulers.ioToMain());
    }

}
