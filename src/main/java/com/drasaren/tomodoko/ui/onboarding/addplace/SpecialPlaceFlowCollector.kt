package com.drasaren.tomodoko.ui.onboarding.addplace

import kotlinx.coroutines.flow.onCompletion

class SpecialPlaceFlowCollector(private val viewModel: AddFirstPlaceInstructionViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            true,
            { viewModel.userRepository.getSpecialPlaces() },
            { response -> viewModel.handleSpecialPlaceResponse(response) }
        )
            .onCompletion {
                // onCompletion runs on success, failure or cancellation, so loading is hidden on
                // every exit path.
                viewModel.showLoading(show = false)
            }.collect {}
    }
}
