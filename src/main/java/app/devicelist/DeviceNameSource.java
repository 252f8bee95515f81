/*
 * Model for DeviceListPresenter, returning device names synchronously as a String array.
 */
package app.devicelist;

public interface DeviceNameSource {
    String[] getDeviceNames();
}
