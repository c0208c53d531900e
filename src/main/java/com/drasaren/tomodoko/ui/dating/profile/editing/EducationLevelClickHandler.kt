/*
 * Handles an education level click by republishing the view model's option list with only matching
 * levels marked selected.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EducationLevelClickHandler(
    private val viewModel: DatingProfileEditingViewModel
) : (EditingOptionUiModel.EducationLevel?) -> Unit {
    override fun invoke(educationLevel: EditingOptionUiModel.EducationLevel?) {
        val currentList = viewModel.educationLevelOptions.value
        viewModel.viewModelScope.launch {
            // A null argument matches no Int level, so every option is deselected.
            viewModel.educationLevelOptions.value =
                currentList.map { it.copy(isSelected = educationLevel?.level == it.level) }
        }
    }
}
