package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Creates the view model of one class.
 */
class ViewModelInitializer<T : ViewModel>(
    internal val clazz: Class<T>,
    internal val initializer: (InitializerScope) -> T
)
