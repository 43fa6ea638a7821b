// Stand-in for Google Mobile Ads' AdListener under its shrunk name (not served here): c() closed, g() opened, d(int) load failed.
package c.e.b.c.f;

public abstract class a {
    public void c() {}
    public void g() {}
    public void d(int code) {}
}
