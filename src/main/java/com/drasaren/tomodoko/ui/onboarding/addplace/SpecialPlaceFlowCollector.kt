/*
 * Loads special places through requestFow and posts any error code to the places-error event;
 * collect drives the flow and drops its values.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace

import kotlinx.coroutines.flow.onCompletion

class SpecialPlaceFlowCollector(private val viewModel: AddFirstPlaceInstructionViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            true,
            { viewModel.userRepository.getSpecialPlaces() },
            { code, _ -> viewModel._getPlacesErrorEvent.postValue(code) }
        )
            .onCompletion {
                // Runs on normal finish, failure or cancellation, so loading is always hidden.
                viewModel.showLoading(false)
            }.collect {}
    }
}
