/*
 * Invoking it calls the view model's userRepository.getSpecialPlaces and returns that suspend
 * call's result.
 */
package com.drasaren.tomodoko.ui.profile.status

class SpecialPlacesFetcher(
    private val viewModel: StatusDurationViewModel
) {
    suspend operator fun invoke() = viewModel.userRepository.getSpecialPlaces()
}
