/*
 * Creates ViewModels from a map of class-to-Provider entries. It uses the entry for the exact
 * requested class, or else the first entry whose class is a subtype of the requested one.
 */
package app.ui.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory(private val creators: Map<Class<out ViewModel>, Provider<out ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Scan through the incoming viewmodels for a key that has the same
        // base type as the one requested
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                // With several matching subtypes, the pick depends on the map's iteration order.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            // Unchecked cast; it relies on the map pairing each class with a Provider of that
            // type.
            return creator.get() as T
        } catch (e: Exception) {
            // Wraps any provider failure, checked ones included, in an unchecked exception.
            throw RuntimeException(e)
        }
    }
}
