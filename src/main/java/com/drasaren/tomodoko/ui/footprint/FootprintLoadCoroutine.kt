/*
 * Runs the load of all user locations through the view model's requestFow, passing forceLoad to
 * the repository and handing each emitted value to a shared success collector.
 */
package com.drasaren.tomodoko.ui.footprint

internal object FootprintLoadCoroutine {
    suspend fun loadFootprint(
        viewModel: FootprintViewModel,
        forceLoad: Boolean,
    ) {
        viewModel.requestFow(
            false,
            { viewModel.userRepository.getALLUserLocations(forceLoad) },
            FailureLogger.allLocationsFailure,
        ).collect(FootprintSuccessCollector.allLocationsInstance)
    }
}
