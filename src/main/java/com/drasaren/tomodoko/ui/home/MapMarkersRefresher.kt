/*
 * Asks the map overlay view to refresh all its markers each time it is invoked from a coroutine.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope

class MapMarkersRefresher(
    private val binding: FragmentHomeBinding,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        binding.mapOverlayView.refreshAllMarkers()
    }
}
