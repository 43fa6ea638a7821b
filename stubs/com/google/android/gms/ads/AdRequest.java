// Stand-in for Google Mobile Ads' AdRequest (not served here): the same request type as c.e.b.c.f.c_2.
package com.google.android.gms.ads;

public class AdRequest extends c.e.b.c.f.c_2 {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
