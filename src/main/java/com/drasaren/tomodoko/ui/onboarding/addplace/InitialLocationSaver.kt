/*
 * Hands one fixed Location to the view model's user repository through
 * initCurrentLocationIfNecessary when invoked as a suspend call.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace

import android.location.Location

class InitialLocationSaver(private val viewModel: AddFirstPlaceInstructionViewModel, private val location: Location) {
    suspend operator fun invoke() {
        viewModel.userRepository.initCurrentLocationIfNecessary(location)
    }
}
