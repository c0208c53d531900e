/*
 * Suspend task that runs the PYMK update through the view model's request flow, with
 * pymkListUpdateFailure for errors, and collects results with the UPDATE_PYMK logger.
 */
package com.drasaren.tomodoko.ui.home

class HomeViewModelFlowCollector(private val viewModel: HomeViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.requestFow(
            false,
            { PymkUpdater(viewModel)() },
            ErrorLogLambda.pymkListUpdateFailure,
        ).collect(HomeViewModelResultLogger.UPDATE_PYMK)
    }
}
