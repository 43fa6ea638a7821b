/*
 * Save-button handler for AddBookmarkDialog that closes the dialog and passes the typed name and
 * url to the fragment's listener.
 */
package app.bookmarks.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.elrolix.browser.R;

public final class SaveClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View clicked) {
        // Dismisses first, then reads the fields; the name text is the first argument, the url
        // text the second.
        this.dialog.dismiss();
        this.addBookmarkDialog.onAddListener.invoke(((EditText)this.dialog.findViewById(R.id.edit_bookmark_name)).getText().toString(),((EditText)this.dialog.findViewById(R.id.edit_bookmark_url)).getText().toString());
    }

    public SaveClickListener(Dialog dialog, AddBookmarkDialog addBookmarkDialog) {
        this.dialog = dialog;
        this.addBookmarkDialog = addBookmarkDialog;
    }

    public final Dialog dialog;
    public final AddBookmarkDialog addBookmarkDialog;
}
