/*
 * View for DeviceSelectListPresenter, receiving device names as a String array.
 */
package app.camera.control;

import cn.com.privemex.mvp.PresenterView;

public interface DeviceSelectListView extends PresenterView {
    void showDeviceNames(String[] names);
}
