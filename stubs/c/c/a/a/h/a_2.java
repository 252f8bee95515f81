// Stand-in for MPAndroidChart's colour lists (c.c.a.a.h.a_2, the short name the code uses).
package c.c.a.a.h;

import android.graphics.Color;

public final class a_2 {

    public static final int[] a = {Color.RED, Color.GREEN, Color.BLUE};
    public static final int[] b = {Color.YELLOW, Color.CYAN, Color.MAGENTA};
    public static final int[] c = {Color.GRAY, Color.DKGRAY, Color.LTGRAY};

    /** b(): a blue. */
    public static int b() {
        return Color.BLUE;
    }
}
