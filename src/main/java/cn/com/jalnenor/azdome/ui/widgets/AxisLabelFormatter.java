/*
 * Turns a chart axis value into a label by truncating it to an int index, which reads the list
 * given to the constructor, or a fixed twelve-entry array when that list is null.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import com.github.mikephil.charting.formatter.ValueFormatter;

import cn.com.privemex.util.CalveRelLog;

import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.List;

public class AxisLabelFormatter extends ValueFormatter {

    private List<String> labels;
    private final String[] defaultLabels = {
        "s00",
        "s00",
        "s14",
        "s00",
        "s00",
        "s25",
        "s00",
        "s00",
        "s29",
        "s31",
        "s32",
        "s42"
    };

    public AxisLabelFormatter(BarLineChartBase<?> barLineChartBase,List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        if(labels!=null) {
            CalveRelLog.logDebug("dev","getFormattedValue-------------"+labels.get((int)value));
            // The float is cut toward zero, so 2.7 reads index 2; an index past the end of the
            // list or array throws rather than returning a label.
            return labels.get((int)value);
        }

            CalveRelLog.logDebug("dev","getFormattedValue-------------"+defaultLabels[(int)value]);
        return defaultLabels[(int)value];
    }
}
