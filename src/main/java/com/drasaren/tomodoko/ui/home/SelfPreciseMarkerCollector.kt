/*
 * Forwards each latest precise self-location from the home view model to the map overlay, so its
 * own marker follows along.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

import kotlinx.coroutines.flow.collectLatest

suspend fun collectSelfPreciseMarker(fragment: HomeFragment, binding: FragmentHomeBinding) {
    fragment.viewModel.selfPreciseLocationMarkerPosition.collectLatest { newPreciseLocation ->
        binding.mapOverlayView.onSelfPreciseMarkerUpdated(newPreciseLocation)
    }
}
