/*
 * Holds CreationExtras entries copied from an initial set and lets callers add or overwrite them
 * by key.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty): CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }

}
