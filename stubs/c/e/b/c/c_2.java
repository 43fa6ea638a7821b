// Stand-in for Google Mobile Ads' empty start-up listener (not served here).
package c.e.b.c;

public class c_2 {
    public static final c_2 b = new c_2();
}
