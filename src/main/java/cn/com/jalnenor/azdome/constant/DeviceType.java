/*
 * Stores which kind of device is in use in one static field, shared by all callers without
 * synchronization; it is null until setDeviceType is called.
 */
package cn.com.jalnenor.azdome.constant;

public class DeviceType {
            private static Devices deviceType;

    public static Devices getDeviceType() {
        return deviceType;
    }

    public static void setDeviceType(Devices type) {
            deviceType =type;

    }
    public enum Devices{
        //设备类型-运动相机，记录仪,VR
        SPORT_CAMERA,DRIVING_RECORD,VR_CAMERA
    }
}
