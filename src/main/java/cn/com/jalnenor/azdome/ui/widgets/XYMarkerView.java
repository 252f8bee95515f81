/*
 * Chart marker that shows the highlighted entry's value as "y: " followed by a DecimalFormat
 * number. It is drawn centred horizontally just above the touched point.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class XYMarkerView extends MarkerView {

    private TextView valueLabel;
    private DecimalFormat valueFormat;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        String val = "y: " + valueFormat.format(e.c());

        valueLabel.setText(val);

        // The super call comes after setText so the marker is measured again with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Worked example: a 100x40 marker gets offset (-50, -40), which puts its bottom centre on
        // the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
