package com.elrolix.browser.ui.secretcontacts

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog unless the manager has already saved its state, where show would throw.
 */
fun DialogFragment.showSafe(manager: FragmentManager, tag: String) {
    if (!manager.isStateSaved) show(manager, tag)
}
