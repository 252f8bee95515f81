// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting): one value of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;

    public Entry(float x, float y) {
        // The x value is dropped, unlike MPAndroidChart's Entry, which keeps it.
        this.y = y;
    }

    /** c(): the value (y). */
    public float c() {
        return y;
    }
}
