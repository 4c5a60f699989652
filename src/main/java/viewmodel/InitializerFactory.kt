/*
 * Creates ViewModels by matching the requested class against registered entries and calling the
 * matching initializer with the extras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerFactory(
        private vararg val initializers: InitializerEntry
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var vm: ViewModel? = null
        for (entry in initializers) {
            // The classes must be exactly equal, so subclasses don't match, and the loop keeps
            // going, so the last entry for a duplicated class wins.
            if (entry.clazz == modelClass) {
                vm = entry.initializer.invoke(extras) as? ViewModel
            }
        }

        if (vm == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }

        return vm as T
    }
}
