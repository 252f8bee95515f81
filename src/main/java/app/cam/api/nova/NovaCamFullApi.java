/*
 * Implements AlbumService with the two Nova requests, both going through the XML service on the
 * Nova base. The file listing is parsed as CamFileBean and the command listing as CamListCmdBean.
 * Each Observable passes through ioToMain and is returned unsubscribed for the caller to run.
 */
package app.cam.api.nova;

import android.support.annotation.NonNull;

import app.cam.api.CamApi;
import app.nova.file.mvp.AlbumService;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.privemex.mvp.BaseModel;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.Observable;

public class NovaCamFullApi extends BaseModel implements AlbumService {
    @NonNull
    public static NovaCamFullApi create() {
        return new NovaCamFullApi();
    }

    @Override
    public Observable<CamFileBean> requestFiles(int x, int y) {
        RetrofitHelper.getInstance();
        // x and y are passed to getCamFile as given, and a network or XML parse failure arrives as
        // the Observable's error.
        return RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getCamFile(x, y).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<CamListCmdBean> requestCommand(int x, int y, String command) {
        RetrofitHelper.getInstance();
        // command follows x and y into getListCmdWithStr, which is the same request shape
        // NovaCamApi.requestCommand builds.
        Observable<CamListCmdBean> result = RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getListCmdWithStr(x, y, command).compose(RxSchedulers.ioToMain());
        return result;
    }
}
