/*
 * Model for DeviceSelectPresenter, returning device names synchronously as a String array.
 */
package app.camera.control;

public interface DeviceNameProvider {
    String[] getDeviceNames();
}
