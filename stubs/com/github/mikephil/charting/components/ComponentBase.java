// Stand-in for the parts of an MPAndroidChart chart (com.github.mikephil.charting): description, legend and axes.
// The stand-in draws nothing, so their settings, all for drawing, are not kept.
package com.github.mikephil.charting.components;

public class ComponentBase {

    /** g(enabled): whether the part is shown. */
    public void g(boolean enabled) {
    }

    /** h(size): text size, a drawing setting. */
    public void h(float size) {
    }

    /** F(on): a drawing switch (grid lines, drawing inside). */
    public void F(boolean on) {
    }
}
