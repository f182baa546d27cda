/*
 * Collects ViewModel initializers keyed by class and, on build, copies them into a
 * ViewModelFactory. Initializers added after build are not in that factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelInitializers {
    private val initializers = ArrayList<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (InitializerScope) -> T) {
        initializers += ViewModelInitializer(clazz.java, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
