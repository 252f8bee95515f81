// Stand-in for MPAndroidChart's bar data set (com.github.mikephil.charting), under the short name the code uses.
package com.github.mikephil.charting.data;

import java.util.List;

public class b_2 extends e_2<BarEntry> {

    public b_2(List<BarEntry> values, String label) {
        super(values, label);
    }
}
