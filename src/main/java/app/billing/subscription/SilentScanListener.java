/*
 * Stateless listener that ignores scan results; FileUtils.deleteAndScan passes the shared INSTANCE
 * after deleting a file.
 */
package app.billing.subscription;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class SilentScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final SilentScanListener INSTANCE = new SilentScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }

}
