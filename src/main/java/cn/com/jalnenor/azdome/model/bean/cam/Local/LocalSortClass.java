package cn.com.jalnenor.azdome.model.bean.cam.Local;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import java.util.Comparator;

public class LocalSortClass implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: any element that is not a CalveRelFile throws ClassCastException here.
        CalveRelFile info1 = (CalveRelFile) o1;
        CalveRelFile info2 = (CalveRelFile) o2;
        // 按时间倒序排列
        return -info1.getTime().compareTo(info2.getTime());
    }
}
