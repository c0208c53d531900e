/*
 * Pushes the fixed banner spot into the AdViewModel's _bannerSpot flow each time emitSpot is
 * called.
 */
package com.drasaren.tomodoko.ad

class SpotEmitter(
    private val viewModel: AdViewModel,
    private val spot: BannerSpot
) {
    suspend fun emitSpot() {
        viewModel._bannerSpot.emit(spot)
    }
}
