/*
 * Declares an abstract presenter over CamListSource and CamListView with refresh and camera-list
 * callbacks.
 */
package app.camera.control;

import cn.com.privemex.mvp.BasePresenter;

public abstract class CamListPresenter extends BasePresenter<CamListSource, CamListView> {
    public abstract void refreshCamList();

    public abstract void onCamListData(int deviceIndex, int n, int count);
}
