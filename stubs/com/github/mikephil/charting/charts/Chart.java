// Stand-in for MPAndroidChart's chart base (com.github.mikephil.charting): a chart renderer. It keeps its data and
// draws nothing, so no value is ever selected for a listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.i;
import com.github.mikephil.charting.listener.c_2;

import c.c.a.a.a.b_2;

public abstract class Chart<T extends i<?>> extends View {

    private T data;
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(c_2 listener) {
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** f(millis, easing): animates the values in; nothing is drawn, so it only redraws. */
    public void f(int millis, b_2 easing) {
        invalidate();
    }
}
