package com.drasaren.tomodoko.ui

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.drasaren.tomodoko.ui.home.HomeViewModel

/**
 * Builds [HomeViewModel] with the application and the owner's saved state.
 */
class BaseHomeViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val application: Application,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        HomeViewModel(application, handle) as T
}
