/*
 * Abstract presenter pairing DeviceNameSource with DeviceListView, exposing loadDevices as its one
 * entry point.
 */
package app.devicelist;

import cn.com.privemex.mvp.BasePresenter;

public abstract class DeviceListPresenter extends BasePresenter<DeviceNameSource, DeviceListView> {
    public abstract void loadDevices();
}
