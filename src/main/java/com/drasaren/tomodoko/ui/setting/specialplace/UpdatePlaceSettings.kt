/*
 * Sends the night place auto-detection setting to the repository and returns the raw response,
 * leaving success checks to the caller.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import retrofit2.Response

class UpdatePlaceSettings(
    private val viewModel: SpecialPlacesViewModel,
    private val enabled: Boolean
) {

    suspend fun execute(): Response<Unit> {
        val detectionKey = "night_place_auto_detection"
        return viewModel.userRepository.updatePlaceSettings(detectionKey, enabled)
    }
}
