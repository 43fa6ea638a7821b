// Stand-in for Google Mobile Ads' start-up listener (not served here): the SDK never starts, so it is never called.
package c.e.b.c;

public class b {
    public b(d manager, android.content.Context context, String key) {}
}
