/*
 * View for DeviceSelectPresenter, receiving device names as a String array.
 */
package app.camera.control;

import cn.com.privemex.mvp.PresenterView;

public interface DeviceSelectView extends PresenterView {
    void showDeviceNames(String[] names);
}
