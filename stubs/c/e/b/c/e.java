// Stand-in for Google Mobile Ads' interstitial wrapper (not served here): always forwards (b) to its InterstitialAd a.
package c.e.b.c;

import android.content.Context;
import c.e.b.c.f.a;
import c.e.b.c.f.c_2;
import c.e.b.c.f.h_2;

public class e {
    public boolean b = true;
    public h_2 a = new h_2();
    public Context f;
    public String c_4;
    public c_2 e;
    public a d_4;

    public e(Context context) { f = context; }
}
