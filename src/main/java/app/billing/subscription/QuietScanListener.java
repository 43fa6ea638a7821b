/*
 * Stateless listener that ignores scan results; FileUtils.moveFile passes the shared INSTANCE when
 * it scans the copied file.
 */
package app.billing.subscription;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class QuietScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final QuietScanListener INSTANCE = new QuietScanListener();

    @Override
    public final void onScanCompleted(String pathString, Uri uri) {
    }
}
