package app.billing.subscription;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {

    /**
     * Deletes the file, then has the media scanner rescan its path; the result of delete is not
     * checked and the scan runs either way.
     */
    public final void deleteAndScan(Context context, File file) {
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }
        file.delete();
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, SilentScanListener.INSTANCE);
    }

    /**
     * Writes the bitmap into the app-private "icons" directory as <current millis>.png and returns
     * that path, or "" when it cannot be written. Two calls in the same millisecond share a
     * name, so the second overwrites the first.
     */
    public final String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Intrinsics.throwJavaNpe("bitmap");
            throw null;
        }

        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("icons", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(directory, "cw.getDir(ICONS_FOLDER, Context.MODE_PRIVATE)");
        File fullPath = new File(directory, System.currentTimeMillis() + ".png");
        FileOutputStream stream = null;
        try {
            try {
                stream = new FileOutputStream(fullPath);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        String path = fullPath.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(path, "fullPath.absolutePath");
        return path;
    }

    /**
     * Moves a file: copies source to destination/name in 1024-byte chunks, scans the new path,
     * then deletes the source, and returns true. Any exception is logged and returns false, and
     * because deletion is the last step the source is kept. Both streams are closed either way.
     */
    public final boolean moveFile(Context context, String source, String name, String destination) {
        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outputStream = new FileOutputStream(destination + "/" + name)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            MediaScannerConnection.scanFile(context, new String[]{destination + "/" + name}, null, QuietScanListener.INSTANCE);
            deleteAndScan(context, new File(source));
            return true;
        } catch (FileNotFoundException fnfe) {
            Log.e("Error", String.valueOf(fnfe.getMessage()));
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
        }
        return false;
    }

}
