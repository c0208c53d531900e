/*
 * Loads location history for a map region through the view model's repository, returning an empty
 * FootprintData when there are no bounds.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.model.LatLngBounds

internal object FootprintHistoryCoroutine {
    suspend fun loadFootprintHistory(
        viewModel: FootprintViewModel,
        bounds: LatLngBounds?,
    ): LocationHistoryUiModel.FootprintData {
        // Null bounds skip the repository call entirely.
        bounds ?: return LocationHistoryUiModel.FootprintData(listOf())
        val historyList =
            viewModel.userRepository.getLocationHistory(bounds)
        return LocationHistoryUiModel.FootprintData(historyList)
    }
}
