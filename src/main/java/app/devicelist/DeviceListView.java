/*
 * View for DeviceListPresenter, receiving device names as a String array.
 */
package app.devicelist;

import cn.com.privemex.mvp.PresenterView;

public interface DeviceListView extends PresenterView {
    void showDeviceNames(String[] names);
}
