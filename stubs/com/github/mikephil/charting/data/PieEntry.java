// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting): the value and label of one slice.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    /** The label is drawn beside the slice; the stand-in draws nothing. */
    public PieEntry(float value, String label) {
        // The label is dropped, whereas MPAndroidChart's PieEntry keeps it for getLabel.
        super(0, value);
    }
}
