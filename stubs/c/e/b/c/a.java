// Stand-in for Google Mobile Ads' AdView banner (not served here): an empty frame; no ad ever loads.
package c.e.b.c;

import android.content.Context;
import android.widget.FrameLayout;
import c.e.b.c.f.c_2;
import com.google.android.gms.ads.AdSize;

public class a extends FrameLayout {
    public boolean b;
    public a a;
    public c_2 c;

    public a(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) {}
    public void setAdSize(AdSize size) {}
    public void a(c_2 request) {}
}
