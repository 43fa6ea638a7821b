/*
 * Sets the secret contacts fragment's move-back and delete menu items to one shared visibility,
 * then either shows a close icon as the home indicator or clears the toolbar's navigation icon.
 */
package app.contacts

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import com.elrolix.browser.ui.secretcontacts.SecretContactsFragment

class SecretContactsMenuUpdater constructor(private val fragment: SecretContactsFragment): Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        // If the fragment's menu is still null or lacks an item, that item is skipped.
        fragment.menu?.findItem(R.id.action_move_back)?.isVisible = isVisible
        fragment.menu?.findItem(R.id.action_delete_contact)?.isVisible = isVisible

        if (isVisible) {
            (fragment.activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        } else {
            // requireView throws when the fragment has no view, so hiding must happen while its
            // view exists.
            val toolbar: Toolbar = fragment.requireView().findViewById<View>(R.id.toolbar) as Toolbar
            toolbar.navigationIcon = null
        }
    }
}
