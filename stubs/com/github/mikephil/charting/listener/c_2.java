// Stand-in for MPAndroidChart's value-selected listener (com.github.mikephil.charting), under the short name the code uses.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface c_2 {

    /** a(entry, highlight): a value was selected. */
    void a(Entry e, Highlight h);

    /** i(): nothing is selected. */
    void i();
}
