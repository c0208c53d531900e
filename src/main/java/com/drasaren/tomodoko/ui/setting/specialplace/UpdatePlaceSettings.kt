package com.drasaren.tomodoko.ui.setting.specialplace

class UpdatePlaceSettings(
    private val viewModel: SpecialPlacesViewModel,
    private val enabled: Boolean
) {

    suspend fun execute(): Any? {
        // Only the night-place auto-detection setting is sent; the repository result is returned
        // unchanged.
        val detectionKey = "night_place_auto_detection"
        return viewModel.userRepository.updatePlaceSettings(detectionKey, enabled)
    }
}
