// Stand-in for MPAndroidChart's pie data set type (c.c.a.a.e.b.i, the short name the code uses).
package c.c.a.a.e.b;

public interface i {
}
