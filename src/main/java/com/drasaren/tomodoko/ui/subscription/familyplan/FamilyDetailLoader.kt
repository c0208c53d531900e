/*
 * Loads family detail through requestFow with loading shown. Errors go to FamilyErrorHandler mode
 * 0, and each response goes to FamilyPlanCollector mode 1, which accepts a null body.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.onCompletion

class FamilyDetailLoader(
    private val viewModel: FamilyPlanViewModel
) {
    suspend fun load() =
        viewModel.requestFow(
            showLoading = true,
            request = FamilyDetailFetcher(viewModel)::invoke,
            onError = FamilyErrorHandler(
                viewModel = viewModel,
                mode = 0
            )
        ).onCompletion { LoadingErrorHandler(1, viewModel)(this, it) }
            .collect(FamilyPlanCollector(viewModel, 1))
}
