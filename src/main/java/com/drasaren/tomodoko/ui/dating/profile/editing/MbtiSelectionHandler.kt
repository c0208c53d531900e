/*
 * Marks one MBTI option as selected in the view model's option list and clears the rest. The list
 * is read before the coroutine launches, so the update maps over that snapshot.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MbtiSelectionHandler(private val viewModel: DatingProfileEditingViewModel) :
    (EditingOptionUiModel.MBTI?) -> Unit {
    override fun invoke(mbti: EditingOptionUiModel.MBTI?) {
        val options = viewModel.mbtiOptions.value
        viewModel.viewModelScope.launch {
            viewModel.mbtiOptions.value = options.map {
                // Only the option whose code matches stays selected; null clears all.
                it.copy(isSelected = mbti?.mbti == it.mbti)
            }
        }
    }
}
