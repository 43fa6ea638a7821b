// Stand-in for Google Mobile Ads' AdLoader (not served here): no native ad ever loads, and it is never loading.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public AdLoader b = this;

    public boolean O() throws RemoteException { return false; }
    public boolean isLoading() { return false; }
    public void loadAds(AdRequest request, int count) {}

    public static class Builder {
        public Builder(Context context, String adUnitId) {}
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) { return this; }
        public Builder withAdListener(AdListener listener) { return this; }
        public AdLoader build() { return new AdLoader(); }
    }
}
