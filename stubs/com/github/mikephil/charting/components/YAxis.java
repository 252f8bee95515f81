// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    /** I(count, force): the number of labels. */
    public void I(int count, boolean force) {
    }

    /** b0(position): where the labels are drawn. */
    public void b0(YAxisLabelPosition position) {
    }

    /** c0(percent): space left above the top value. */
    public void c0(float percent) {
    }

    /** E(min): the axis minimum. */
    public void E(float min) {
    }

    /** D(max): the axis maximum. */
    public void D(float max) {
    }
}
