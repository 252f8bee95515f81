// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting): a bar chart renderer that draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.a_2;

public class BarChart extends BarLineChartBase<a_2> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }
}
