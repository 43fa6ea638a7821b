// Stand-in for Google Mobile Ads' InterstitialAd (not served here): no ad ever loads. Test-only: loadedForTest = true makes it report loaded; shownForTest counts show calls.
package c.e.b.c.f;

import c.e.b.c.m.a.f30;

public class h_2 {
    public static boolean loadedForTest;
    public static int shownForTest;
    public f30 a = new f30();

    public void c(String adUnitId) {}
    public void a(c_2 request) {}
    public void b(a listener) {}
    public void e() { shownForTest++; }
}
