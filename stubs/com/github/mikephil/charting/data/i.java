// Stand-in for MPAndroidChart's chart data (com.github.mikephil.charting), under the short name the code uses:
// the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class i<T> {

    private final List<T> dataSets;

    public i(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    /** f(): the number of data sets. */
    public int f() {
        return dataSets.size();
    }

    /** e(index): a data set. */
    public T e(int index) {
        return dataSets.get(index);
    }

    /** s(): the entries changed; nothing is cached, so nothing to do. */
    public void s() {
    }

    /** t(formatter): the formatter of the value labels, a drawing setting. */
    public void t(ValueFormatter formatter) {
    }

    /** v(size): value text size, a drawing setting. */
    public void v(float size) {
    }

    /** u(color): value text colour, a drawing setting. */
    public void u(int color) {
    }
}
