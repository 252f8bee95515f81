/*
 * Abstract presenter pairing DeviceNameRepository with DeviceSelectListView, exposing loadDevices
 * as its one entry point.
 */
package app.camera.control;

import cn.com.privemex.mvp.BasePresenter;

public abstract class DeviceSelectListPresenter extends BasePresenter<DeviceNameRepository, DeviceSelectListView> {
    public abstract void loadDevices();
}
