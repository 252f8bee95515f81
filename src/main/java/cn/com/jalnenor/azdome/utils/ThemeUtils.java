/*
 * Reads a color attribute from the context's theme and returns defaultColor when it is not set.
 * The TypedArray is recycled in finally even if getColor throws.
 */
package cn.com.jalnenor.azdome.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;

public class ThemeUtils {

    public static int getThemeColor(Context context, @AttrRes int resId, int defaultColor) {
        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(new int[]{resId});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

}
