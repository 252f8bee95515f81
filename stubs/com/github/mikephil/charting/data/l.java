// Stand-in for MPAndroidChart's pie data (com.github.mikephil.charting), under the short name the code uses.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class l extends i<c.c.a.a.e.b.i> {

    public l(PieDataSet dataSet) {
        super(Collections.<c.c.a.a.e.b.i>singletonList(dataSet));
    }
}
