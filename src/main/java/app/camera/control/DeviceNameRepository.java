/*
 * Model for DeviceSelectListPresenter, returning device names synchronously as a String array.
 */
package app.camera.control;

public interface DeviceNameRepository {
    String[] getDeviceNames();
}
