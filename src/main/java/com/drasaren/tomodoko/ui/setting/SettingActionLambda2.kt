/*
 * Runs one of two settings actions chosen by caseIndex when invoked. Case 0 reads the cached
 * family overviews and posts a family plan event; every other index posts true to the map option
 * event.
 */
package com.drasaren.tomodoko.ui.setting

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SettingActionLambda2(private val viewModel: SettingViewModel, private val caseIndex: Int) {

    operator fun invoke() {
        when (caseIndex) {
            0 -> {
                // Several plans post null, a single plan posts its id
                viewModel.viewModelScope.launch {
                    // A null overview list ends the coroutine without posting anything, and so
                    // does an empty list.
                    val overviews = viewModel.userRepository.familyOverview.value ?: return@launch
                    if (overviews.size > 1) viewModel._showFamilyPlanEvent.postValue(null)
                    else if (overviews.size == 1) viewModel._showFamilyPlanEvent.postValue(overviews.first().id)
                }
            }
            else -> {
                // Any caseIndex other than 0 lands here, for example 1 or -1.
                viewModel._mapOptionUpdatedEvent.postValue(true)
            }
        }
    }
}
