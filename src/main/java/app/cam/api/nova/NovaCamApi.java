/*
 * Implements NovaFileService against the fixed Nova base, with both calls going through the XML
 * service. requestFiles maps x and y onto getCamFile and yields CamFileBean. requestCommand adds
 * command and goes through getListCmdWithStr, yielding CamListCmdBean. The Observables are
 * returned after ioToMain without being subscribed, so the caller controls when the request runs.
 */
package app.cam.api.nova;

import android.support.annotation.NonNull;

import app.cam.api.CamApi;
import app.nova.file.mvp.NovaFileService;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

public class NovaCamApi extends BaseModel implements NovaFileService {
    @NonNull
    public static NovaCamApi create() {
        return new NovaCamApi();
    }

    @Override
    public Observable<CamFileBean> requestFiles(int x, int y) {
        RetrofitHelper.getInstance();
        return RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getCamFile(x, y).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<CamListCmdBean> requestCommand(int x, int y, String command) {
        RetrofitHelper.getInstance();
        // command is passed as the third argument of getListCmdWithStr, after x and y, unchanged.
        return RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getListCmdWithStr(x, y, command).compose(RxSchedulers.ioToMain());
    }
}
