package com.sysarel.fleetapi.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates the view models bound in the graph's map by their class.
 */
class ViewModelFactory<T> @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    /**
     * Exact key lookup only: an unbound class, even a subclass of a bound one, throws
     * IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
        viewModels[modelClass]?.get() as? VM
            ?: throw IllegalArgumentException("Unknown ViewModel class $modelClass")
}
