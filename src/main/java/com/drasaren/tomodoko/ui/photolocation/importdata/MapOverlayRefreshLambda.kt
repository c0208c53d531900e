package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding

/** Calls refreshAllMarkers (mode 0) or onMarkerClusters (other modes) on the map overlay view. */
class MapOverlayRefreshLambda(
    private val binding: FragmentFootprintImportBinding,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Only mode 0 refreshes all markers. Any other value, not just 1, re-clusters.
        if (mode == 0) {
            binding.mapOverlayView.refreshAllMarkers()
        } else {
            binding.mapOverlayView.onMarkerClusters()
        }
    }
}
