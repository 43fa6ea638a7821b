// Stand-in for Google Mobile Ads' AdRequest under its shrunk name (not served here): a request that carries nothing.
package c.e.b.c.f;

public class c_2 {
    public static class a {
        public c_2 a() { return new c_2(); }
    }
}
