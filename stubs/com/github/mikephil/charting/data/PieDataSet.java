// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting): the slices of a pie. Its own settings
// are for drawing, which the stand-in does not do.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends e_2<PieEntry> implements c.c.a.a.e.b.i {

    public enum ValuePosition { OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** g1(space): space between slices. */
    public void g1(float space) {
    }

    /** f1(shift): how far a selected slice moves out. */
    public void f1(float shift) {
    }

    /** i1(percent): where a value line starts. */
    public void i1(float percent) {
    }

    /** h1(length): first part of a value line. */
    public void h1(float length) {
    }

    /** j1(length): second part of a value line. */
    public void j1(float length) {
    }

    /** k1(position): where the values are written. */
    public void k1(ValuePosition position) {
    }
}
