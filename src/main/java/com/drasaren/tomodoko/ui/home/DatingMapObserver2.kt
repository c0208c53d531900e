/*
 * Collects the view model's isDatingMap flow with collectLatest, handing each emitted value to a
 * CoarsePositionStyler built from the map, this binding and the fragment.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun FragmentHomeBinding.observeDatingMap(mMap: GoogleMap, self: HomeFragment) {
    self.viewModel.isDatingMap
        .collectLatest(CoarsePositionStyler(mMap, this, self))
}
