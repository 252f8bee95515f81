/*
 * Supplies FileListService with the single file-list request. The XML service on the Nova base
 * calls getCamFile with x and y, and the reply is parsed into CamFileBean.
 */
package app.cam.api.nova;

import android.support.annotation.NonNull;

import app.cam.api.CamApi;
import app.nova.file.mvp.FileListService;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

public class NovaCamFileApi extends BaseModel implements FileListService {
    @NonNull
    public static NovaCamFileApi create() {
        return new NovaCamFileApi();
    }

    @Override
    public Observable<CamFileBean> requestFiles(int x, int y) {
        RetrofitHelper.getInstance();
        // The Observable is returned after ioToMain with no subscription made here.
        return RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getCamFile(x, y).compose(RxSchedulers.ioToMain());
    }
}
