/*
 * Declares an abstract presenter over CamRepository and CamView whose subclasses handle camera
 * list, info and state events and set up the Hi camera.
 */
package app.camera;

import android.content.Context;

import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.privemex.mvp.BasePresenter;

public abstract class CamPresenter extends BasePresenter<CamRepository, CamView> {

    public abstract void onCamList(int deviceIndex, int n, int count);

    public abstract void onCamInfo(int ip, int id);

    /**
     * Page size arrives here as an argument, though fetchCamListPage in CamRepository takes none.
     */
    public abstract void onCamListPage(int i, int nextIndex, int ITEMS_PER_PAGE);

    public abstract void onCamState(int ip, int id, int state);

    public abstract void bindHiViewModel(HiViewModel hiViewModel);

    public abstract void initHiCamera(Context context);
}
