/*
 * Abstract presenter pairing DeviceNameProvider with DeviceSelectView, exposing loadDevices as its
 * one entry point.
 */
package app.camera.control;

import cn.com.privemex.mvp.BasePresenter;

public abstract class DeviceSelectPresenter extends BasePresenter<DeviceNameProvider, DeviceSelectView> {
    public abstract void loadDevices();
}
