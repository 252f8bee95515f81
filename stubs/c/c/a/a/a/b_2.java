// Stand-in for MPAndroidChart's easing curves (c.c.a.a.a.b_2, the short name the code uses). Nothing is
// animated, so a curve is only a name.
package c.c.a.a.a;

public final class b_2 {

    public static final b_2 a = new b_2();
    public static final b_2 b = new b_2();
}
