/*
 * Holds a reference to the generated R.styleable.TextImageView array, not a copy, under a package
 * of its own.
 */
package app.res.attrs.widget;

import cn.com.dashview.R;

/**
 * Attribute arrays of the app's own views. TextImageView: 0 icon, 1 tint, 2/3 bottom height/width,
 * 4/5 left, 6/7 right, 8/9 top (res/values/attrs_widgets.xml).
 */
public final class Styleable {
    public static final int[] TextImageView = R.styleable.TextImageView;
}
