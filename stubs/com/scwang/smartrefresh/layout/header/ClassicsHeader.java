// Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh.layout): a spinner shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends ProgressBar {

    public ClassicsHeader(Context context) {
        super(context);
    }

    /** The stand-in lays the header out the same way for every style. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        // The style is ignored here, whereas in SmartRefreshLayout FixedBehind keeps the header
        // still behind content that slides down over it.
        return this;
    }

    /** o(colorRes): the background colour. */
    public ClassicsHeader o(int colorRes) {
        setBackgroundResource(colorRes);
        return this;
    }

    /** m(colorRes): the spinner's colour. */
    public ClassicsHeader m(int colorRes) {
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
        return this;
    }
}
