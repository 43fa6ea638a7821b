/*
 * Wraps an activity as a function yielding its ViewModelStore, read only when invoked.
 */
package com.elrolix.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
