// Stand-in for MPAndroidChart's bar data (com.github.mikephil.charting), under the short name the code uses.
package com.github.mikephil.charting.data;

import java.util.List;

public class a_2 extends i<b_2> {

    public a_2(List<b_2> dataSets) {
        super(dataSets);
    }

    /** x(width): bar width, a drawing setting. */
    public void x(float width) {
    }
}
