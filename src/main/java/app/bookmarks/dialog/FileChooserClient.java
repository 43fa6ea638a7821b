/*
 * WebChromeClient that answers WebView file-input requests by launching a chooser activity from
 * the owning SecretBrowserFragment, which keeps the single pending file callback.
 */
package app.bookmarks.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.elrolix.browser.ui.secretbrowser.SecretBrowserFragment;

public final class FileChooserClient extends WebChromeClient {
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Answers any pending callback with null and clears it, so it is not left
        // waiting.
        ValueCallback<Uri[]> pendingCallback = this.fragment.getFilePathCallbackArray();
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
            this.fragment.setFilePathCallbackArray(null);
        }
        fragment.setFilePathCallbackArray(filePathCallback);
        Intent intent = fileChooserParams.createIntent();
        intent.setType("image/*");
        try {
            // Returning true tells WebView the request is handled and the stored callback will be
            // answered later; request code 100 marks this launch.
            this.fragment.startActivityForResult(intent, 100);
            return true;
        } catch (ActivityNotFoundException e) {
            // With no activity for the intent, the stored callback is cleared and false tells
            // WebView no chooser was shown.
            fragment.setFilePathCallbackArray(null);
            Toast.makeText(context, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public final Context context;
    public final SecretBrowserFragment fragment;

    public FileChooserClient(Context context, SecretBrowserFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }
}
