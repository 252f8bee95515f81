// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { SQUARE }

    /** L(alignment): vertical alignment. */
    public void L(LegendVerticalAlignment alignment) {
    }

    /** J(alignment): horizontal alignment. */
    public void J(LegendHorizontalAlignment alignment) {
    }

    /** K(orientation): orientation. */
    public void K(LegendOrientation orientation) {
    }

    /** H(form): the form drawn beside each label. */
    public void H(LegendForm form) {
    }

    /** I(size): the form's size. */
    public void I(float size) {
    }
}
