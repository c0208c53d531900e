/*
 * Starts the family-overview request through the view model's requestFow and collects its results
 * with the FAMILY_OVERVIEW logger, suspending until that flow completes.
 */
package com.drasaren.tomodoko.ui.home

internal class CollectRequestFlow(private val viewModel: HomeViewModel) {
    suspend fun execute() {
        viewModel.requestFow(
            false,
            FamilyOverviewCoroutine(viewModel)::invoke,
            ErrorLogLambda.familyOverviewFailure
        ).collect(HomeViewModelResultLogger.FAMILY_OVERVIEW)
    }
}
