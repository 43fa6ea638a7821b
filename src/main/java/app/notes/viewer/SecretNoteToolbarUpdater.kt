/*
 * Switches the held fragment's toolbar between edit and view mode each time it is invoked with the
 * mode flag.
 */
package app.notes.viewer

import androidx.appcompat.widget.Toolbar
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R

class SecretNoteToolbarUpdater(private val host: SecretNoteFragmentHolder) : (Boolean) -> Unit {
    override fun invoke(inEditMode: Boolean) {
        val fragment = host.getFragment()
        // When menu or the item is null, the visibility change is skipped silently.
        fragment.menu?.findItem(R.id.action_delete_contact)?.setVisible(inEditMode)
        if (inEditMode) {
            (fragment.activity as MainActivity)
                .supportActionBar
                ?.setHomeAsUpIndicator(R.drawable.ic_close)
        } else {
            // Clearing the icon removes the navigation button entirely outside edit mode.
            fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
                .navigationIcon = null
        }
    }
}
