// Stand-in for Google Mobile Ads' UnifiedNativeAd (not served here): none is ever made, as no ad loads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {
    public String headline, body, callToAction, price, store, advertiser;
    public Double starRating;
    public Image icon;

    public static class Image {
        public Drawable drawable;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
