/*
 * Moves the map overlay's own precise-location marker to the given position, for callers that run
 * inside coroutines.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

internal suspend fun updateSelfPreciseMarker(binding: FragmentHomeBinding, newPreciseLocation: LatLng) {
    binding.mapOverlayView.onSelfPreciseMarkerUpdated(newPreciseLocation)
}
