/*
 * Applies a relationship-target choice to the view model's option list, so that only the option
 * with a matching target stays selected. The list is captured before launching, and the coroutine
 * writes a mapped copy of that snapshot.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RelationshipTargetSelectionHandler(private val viewModel: DatingProfileEditingViewModel) :
    (EditingOptionUiModel.RelationshipTarget?) -> Unit {
    override fun invoke(target: EditingOptionUiModel.RelationshipTarget?) {
        val options = viewModel.relationshipTargetOptions.value
        viewModel.viewModelScope.launch {
            // A null selection clears every option
            viewModel.relationshipTargetOptions.value = options.map {
                it.copy(isSelected = target != null && it.target == target.target)
            }
        }
    }
}
