/*
 * Click handler that closes the given dialog and does nothing else, so no bookmark listener runs.
 */
package app.bookmarks.dialog;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View clicked) {
        this.dialog.dismiss();
    }

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final Dialog dialog;
}
