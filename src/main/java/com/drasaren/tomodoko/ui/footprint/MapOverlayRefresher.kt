/*
 * Refreshes the footprint map overlay: type 0 redraws all markers, and any other type runs agent
 * marker clustering instead.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.databinding.FragmentFootprintBinding

class MapOverlayRefresher(
    private val binding: FragmentFootprintBinding,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> binding.mapOverlayView.refreshAllMarkers()
            else -> binding.mapOverlayView.onAgentMarkerCluster()
        }
    }
}
