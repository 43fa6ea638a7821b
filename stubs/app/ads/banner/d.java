// Stand-in for the ad-key store as the files screen names it (not served here): the same store as c.e.b.c.d.
package app.ads.banner;

public class d extends c.e.b.c.d {
    d(android.content.Context context) { super(context); }
}
