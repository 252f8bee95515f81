// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting): the value and label of one slice.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }
}
