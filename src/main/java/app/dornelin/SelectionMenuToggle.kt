/*
 * Works as a Boolean callback that shows or hides the fragment's four selection menu items
 * together. It then sets a close navigation icon when they are shown, or clears the toolbar's icon
 * when they are hidden.
 */
package app.dornelin

import androidx.appcompat.widget.Toolbar
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import com.elrolix.browser.ui.dornelin.DorneLinFragment

class SelectionMenuToggle(private val  fragment: DorneLinFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        fragment.menu?.findItem(R.id.action_select_all)?.isVisible = visible
        fragment.menu?.findItem(R.id.action_move_back)?.isVisible = visible
        fragment.menu?.findItem(R.id.action_delete_file)?.isVisible = visible
        fragment.menu?.findItem(android.R.id.home)?.isVisible = visible

        if (visible) {
            // The cast throws ClassCastException if the fragment's host is not MainActivity.
            val actionBar = (fragment.activity as MainActivity).supportActionBar
            actionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        } else {
            val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
            toolbar.navigationIcon = null
        }
    }
}
