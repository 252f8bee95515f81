// Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting): a point.
package com.github.mikephil.charting.utils;

public class MPPointF {

    /** Where a marker is drawn; the stand-in draws none. */
    public MPPointF(float x, float y) {
    }
}
