/*
 * Binds the night-place auto-detection flow to the toggle view for as long as the calling
 * coroutine collects it.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects `viewModel.isNightPlaceAutoDetection` and hands each emission to a new
 * [NightPlaceToggleUpdater].
 */
class NightPlaceAutoDetectionUiCollector(
    private val binding: com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding,
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) {
    suspend fun run() {
        // collectLatest drops an unfinished update when a newer value arrives.
        self.viewModel.isNightPlaceAutoDetection.collectLatest { NightPlaceToggleUpdater(binding, self).invoke(it) }
    }
}
