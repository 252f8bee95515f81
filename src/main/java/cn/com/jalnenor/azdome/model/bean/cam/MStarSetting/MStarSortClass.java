/*
 * Orders MstarCameraDevice entries by getStrFileTime, reversed.
 */
package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import java.util.Comparator;

/**
 * Sorts MStar camera files by time, newest first.
 */
public class MStarSortClass implements Comparator<MstarCameraDevice> {
    @Override
    public int compare(MstarCameraDevice o1, MstarCameraDevice o2) {
        // Negating String.compareTo reverses lexicographic order, e.g. "b" before "a". This gives
        // newest first only while the time strings share one fixed-width format.
        return -o1.getStrFileTime().compareTo(o2.getStrFileTime());
    }
}
