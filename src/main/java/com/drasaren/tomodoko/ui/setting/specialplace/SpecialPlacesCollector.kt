/*
 * Pushes each special-place list from the view model into the adapter and fires the tutorial's
 * onDataReady for every non-empty list.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ui.setting.specialplace.adapter.SpecialPlaceSettingsAdapter
import kotlinx.coroutines.flow.collectLatest

class SpecialPlacesCollector(
    private val sheet: SpecialPlacesBottomSheet,
    private val adapter: SpecialPlaceSettingsAdapter,
) {

    /**
     * Never returns normally, because a StateFlow never completes; cancel the caller's coroutine
     * to stop it.
     */
    suspend operator fun invoke() {
        sheet.viewModel.specialPlaceSettings.collectLatest { specialPlaceSettings ->
            adapter.submitList(specialPlaceSettings)
            if (specialPlaceSettings.isNotEmpty()) sheet.tutorial?.onDataReady?.invoke()
        }
    }
}
