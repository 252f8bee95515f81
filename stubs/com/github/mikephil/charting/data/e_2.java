// Stand-in for MPAndroidChart's data set base (com.github.mikephil.charting), under the short name the code uses:
// a labelled list of entries with their colours.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class e_2<T extends Entry> {

    private List<T> values;
    private final String label;
    private List<Integer> colors;

    public e_2(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    /** c1(values): replaces the entries. */
    public void c1(List<T> values) {
        this.values = values;
    }

    /** W0(color): one colour for all entries. */
    public void W0(int color) {
        colors = Collections.singletonList(color);
    }

    /** X0(colors): the entries' colours, in turn. */
    public void X0(List<Integer> colors) {
        this.colors = colors;
    }
}
