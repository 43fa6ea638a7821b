/*
 * Failure listener for the owner's native ad loader; on each failed load it runs the loader check
 * and calls the owner's insertNativeAds when that check gives false.
 */
package app.browser.files;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;

public final class AdLoadFailedListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLoader nativeAdLoader = this.owner.nativeAdLoader;
        boolean loading;
        try {
            loading = nativeAdLoader.b.O();
        } catch (RemoteException e) {
            // A RemoteException from the check counts as false, so the ads are still inserted.
            c.e.b.c.j.s.f.Z2("Failed to check if ad is loading.", e);
            loading = false;
        }
        if (!loading) {
            this.owner.insertNativeAds();
        }
    }

    public AdLoadFailedListener(SecretFilesFragment owner) {
        super();
        this.owner = owner;
    }

    public final SecretFilesFragment owner;
}
