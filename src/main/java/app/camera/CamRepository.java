package app.camera;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;

import io.reactivex.Observable;

/**
 * Model for CamPresenter. Each call returns an Observable of the result bean rather than the bean itself.
 */
public interface CamRepository {
    Observable<CamListCmdBean> fetchCamList(int deviceIndex, int n, int count);

    Observable<NovaCamGetBean> fetchCamInfo(int ip, int id);

    Observable<CamListCmdBean> fetchCamListPage(int i, int nextIndex);
}
