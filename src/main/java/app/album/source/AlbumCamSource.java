/*
 * Supplies album device names from the album_title string array and fetches the camera list as XML
 * from the fixed camera host, with results delivered on the main thread. No state is kept, so each
 * call repeats its own lookup or request.
 */
package app.album.source;

import android.support.annotation.NonNull;

import app.camera.control.CamListSource;
import app.cam.api.CamApi;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.dashview.R;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

/**
 * 相册相机列表来源
 */
public class AlbumCamSource implements CamListSource {

    /**
     * 创建相册相机列表来源对象
     *
     * @return 相册相机列表来源对象
     */
    public static @NonNull AlbumCamSource create() {
        return new AlbumCamSource();
    }

    @Override
    public String[] getDeviceNames() {
        return CalveRelApplication.getInstance().getResources().getStringArray(R.array.album_title);
    }

    @Override
    public Observable<CamListCmdBean> fetchCamList(int q, int i, int op) {
        // reset() runs before every service build here; NovaCamClient issues the same list request
        // without it.
        RetrofitHelper.reset();
        // q, i and op pass unchanged to getListCmdWithPar, and ioToMain switches delivery to the
        // main thread.
        return RetrofitHelper.<CamApi>createXmlService("http://192.168.1.254", CamApi.class)
                .getListCmdWithPar(q, i, op)
                .compose(RxSchedulers.ioToMain());
    }

}
