// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {

    public enum XAxisPosition { BOTTOM }

    /** P(position): where the axis is drawn. */
    public void P(XAxisPosition position) {
    }

    /** G(granularity): the least step between labels. */
    public void G(float granularity) {
    }

    /** H(count): the number of labels. */
    public void H(int count) {
    }

    /** L(formatter): the formatter of the labels. */
    public void L(ValueFormatter formatter) {
    }
}
