/*
 * Success listener for the owner's native ad loader: each delivered ad is appended to the owner's
 * nativeAdList, then the same loader check as in AdLoadFailedListener decides whether to call
 * insertNativeAds.
 */
package app.browser.files;

import android.os.RemoteException;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        List<UnifiedNativeAd> nativeAdList = this.owner.nativeAdList;
        nativeAdList.add(unifiedNativeAd);
        AdLoader nativeAdLoader = this.owner.nativeAdLoader;
        boolean loading;
        try {
            loading = nativeAdLoader.b.O();
        } catch (RemoteException e) {
            c.e.b.c.j.s.f.Z2("Failed to check if ad is loading.", e);
            loading = false;
        }
        // Insertion runs when the check gives false or throws RemoteException, placing the ads
        // collected so far.
        if (!loading) {
            this.owner.insertNativeAds();
        }
    }

    public NativeAdLoadedListener(SecretFilesFragment owner) {
        super();
        this.owner = owner;
    }

    public final SecretFilesFragment owner;
}
