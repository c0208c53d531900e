/*
 * Requests the pops ranking summary for the current location through requestFow and hands each
 * result to a shared collector; if no location is known yet, nothing is requested.
 */
package com.drasaren.tomodoko.ui.pops

class LocationRankingCollector(
    private val viewModel: PopsViewModel,
) {
    suspend fun run() {
        val location = viewModel.userRepository.currentLocation.value ?: return
        viewModel.requestFow(
            false,
            RankingSummaryLoader(viewModel, location),
            PopsErrorLogger(1),
        ).collect(PopsRankingSummaryCollector.INSTANCE)
    }
}
