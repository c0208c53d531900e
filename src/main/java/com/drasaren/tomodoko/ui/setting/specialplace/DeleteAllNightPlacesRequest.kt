/*
 * Deletes every night place through the user repository with a loading indicator shown, sending
 * failures and responses to handlers that both receive operation code 0.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

class DeleteAllNightPlacesRequest(
    private val viewModel: SpecialPlacesViewModel
) {

    suspend fun execute() {
        viewModel.requestFow(
            showLoading = true,
            request = { viewModel.userRepository.deleteAllNightPlace() },
            onError = PlaceApiErrorHandler(
                viewModel,
                0
            )::handleError,
        ).collect(
            SpecialPlacesResponseCollector(
                viewModel,
                0
            )
        )
    }
}
