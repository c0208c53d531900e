/*
 * Selects the matching sex option in the view model's list and deselects all others. It writes a
 * mapped copy of the list captured before the coroutine launches.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SexSelectionHandler(private val viewModel: DatingProfileEditingViewModel) :
    (EditingOptionUiModel.Sex?) -> Unit {
    override fun invoke(sex: EditingOptionUiModel.Sex?) {
        val options = viewModel.sexOptions.value
        viewModel.viewModelScope.launch {
            // A null selection clears every option
            viewModel.sexOptions.value = options.map {
                it.copy(isSelected = sex != null && it.sex == sex.sex)
            }
        }
    }
}
