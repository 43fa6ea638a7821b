// Stand-in for Google Mobile Ads' AdListener (not served here): the same listener type as c.e.b.c.f.a.
package com.google.android.gms.ads;

public abstract class AdListener extends c.e.b.c.f.a {
    public void onAdFailedToLoad(int code) {}
}
