/*
 * Orders HiCameraDevice objects newest first: descending by the name-time string, with ties broken
 * by the descending live-time string. Both are compared as plain strings.
 */
package cn.com.jalnenor.azdome.utils;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

import java.util.Comparator;

public class CameraDeviceComparator implements Comparator {

    public CameraDeviceComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Any other argument type throws ClassCastException.
        HiCameraDevice d1 = (HiCameraDevice) o1;
        HiCameraDevice d2 = (HiCameraDevice) o2;
        if (d1.getStrNameTime().compareTo(d2.getStrNameTime()) == 0) {
            return -d1.getStrLiveTime().compareTo(d2.getStrLiveTime());
        } else
            return -d1.getStrNameTime().compareTo(d2.getStrNameTime());

    }
}
