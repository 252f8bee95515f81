/*
 * Declares view callbacks for device names, an empty list and an error.
 */
package app.camera.control;

import cn.com.privemex.mvp.PresenterView;

public interface CamListView extends PresenterView {
    void showDeviceNames(String[] names);

    void showEmpty();

    void showError();
}
