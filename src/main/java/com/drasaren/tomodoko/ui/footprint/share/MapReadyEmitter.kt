/*
 * Marks the map as ready by emitting true into the view model's ready flow.
 */
package com.drasaren.tomodoko.ui.footprint.share

class MapReadyEmitter(
    private val viewModel: FootprintSharingViewModel,
) {
    suspend fun emit() {
        viewModel._isMapReady.emit(true)
    }
}
