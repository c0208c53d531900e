/*
 * Collects the view model's map-ready flow and passes each value to a MapReadyLoadingHandler, so
 * the loading state follows readiness.
 */
package com.drasaren.tomodoko.ui.footprint.share

import kotlinx.coroutines.flow.collectLatest

class MapReadyObserver(
    private val fragment: FootprintSharingFragment,
) {
    suspend fun observe() {
        val handler = MapReadyLoadingHandler(fragment)
        fragment.viewModel.isMapReady.collectLatest { ready ->
            handler.handle(ready)
        }
    }
}
