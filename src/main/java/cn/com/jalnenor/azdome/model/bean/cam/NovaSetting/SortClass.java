package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import java.util.Comparator;

/**
 * Sorts dash cam files by time, newest first.
 */
public class SortClass implements Comparator{
    public SortClass() {
    }
    @Override
    public int compare(Object o1, Object o2) {
        CalveRelFile s1 = (CalveRelFile) o1;
        CalveRelFile s2 = (CalveRelFile) o2;
        // Negating the comparison reverses the order. Any element that is not a CalveRelFile throws
        // ClassCastException.
        return -s1.getTime().compareTo(s2.getTime());
    }
}
