// Stand-in for MPAndroidChart's data set base (com.github.mikephil.charting), under the short name the code uses:
// a labelled list of entries with their colours, all of it for drawing, which the stand-in does not do.
package com.github.mikephil.charting.data;

import java.util.List;

public class e_2<T extends Entry> {

    /**
     * Drops the entries and the label, which the library's data set keeps.
     */
    public e_2(List<T> values, String label) {
    }

    /** c1(values): replaces the entries. */
    public void c1(List<T> values) {
    }

    /** W0(color): one colour for all entries. */
    public void W0(int color) {
    }

    /** X0(colors): the entries' colours, in turn. */
    public void X0(List<Integer> colors) {
    }
}
