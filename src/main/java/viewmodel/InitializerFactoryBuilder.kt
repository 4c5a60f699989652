/*
 * Collects class and initializer pairs in order and turns them into an InitializerFactory,
 * converting each KClass to the Java Class the factory compares against.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class InitializerFactoryBuilder {
    private val entries = arrayListOf<InitializerEntry>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        entries.add(InitializerEntry(clazz.java, initializer))
    }

    fun build() : ViewModelProvider.Factory {
        // toTypedArray copies the list, so entries added after build don't reach factories that
        // were already built.
        return InitializerFactory(*entries.toTypedArray())
    }
}
