/*
 * Builds DatingProfileEditingViewModel from the application, the phase list and a SavedStateHandle
 * tied to the owner, with no default arguments. The check passes when the requested class is that
 * view model or a supertype such as ViewModel; any unrelated class throws
 * IllegalArgumentException.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class DatingProfileEditingViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val application: Application,
    private val editingPhases: List<DatingProfileEditingPhase>
): AbstractSavedStateViewModelFactory(owner, null) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        if (!modelClass.isAssignableFrom(DatingProfileEditingViewModel::class.java)) throw IllegalArgumentException("Unknown ViewModel class")
        return DatingProfileEditingViewModel(application, handle, editingPhases) as T
    }
}
