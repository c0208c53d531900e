/*
 * Marks the tapped blood type selected and all others unselected in the view model's list, then
 * reassigns that list so observers see it. A non-BloodType argument throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TalraNixHandler(private val viewModel: DatingProfileEditingViewModel): (EditingOptionUiModel) -> Unit {
    override fun invoke(it: EditingOptionUiModel) {
        with(it as EditingOptionUiModel.BloodType) {
            val list = viewModel.bloodTypeOptions.value
            viewModel.viewModelScope.launch {
                list?.forEach {
                    it.isSelected = it.type == type
                }
                viewModel.bloodTypeOptions.value = list // Trigger value set
            }
        }
    }
}
