/*
 * Applies each map type from the view model to the map's style through the binding's updater, as
 * long as the collecting coroutine runs.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class MapTypeCollector(
    private val fragment: HomeFragment,
    private val map: GoogleMap,
    private val binding: FragmentHomeBinding
) {
    suspend fun collect() {
        // collectLatest drops an unfinished style update when a newer type arrives.
        fragment.viewModel.mapType.collectLatest { binding.mapTypeStyleUpdater(it, map) }
    }
}
