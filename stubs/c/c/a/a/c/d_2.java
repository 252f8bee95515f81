// Stand-in for MPAndroidChart's percent formatter (c.c.a.a.c.d_2, the short name the code uses): "12.3 %".
package c.c.a.a.c;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class d_2 extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // No thousands grouping: 1234.5 gives 1234.5 %, where MPAndroidChart's PercentFormatter
        // gives 1,234.5 %.
        return new DecimalFormat("0.0").format(value) + " %";
    }
}
