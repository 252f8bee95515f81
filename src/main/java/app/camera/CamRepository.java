package app.camera;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;

import io.reactivex.m;

/**
 * Model for CamPresenter. Each call returns an m of the result bean rather than the bean itself.
 */
public interface CamRepository {
    m<CamListCmdBean> fetchCamList(int deviceIndex, int n, int count);

    m<NovaCamGetBean> fetchCamInfo(int ip, int id);

    m<CamListCmdBean> fetchCamListPage(int i, int nextIndex);
}
