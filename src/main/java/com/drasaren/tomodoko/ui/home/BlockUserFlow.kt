/*
 * Requests the profile for key through the view model's requestFow and collects the response as
 * type 0, which posts the body as the profile to preview.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class BlockUserFlow(
    private val viewModel: HomeViewModel,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            true,
            { viewModel.ProfileByAddresseeFetcher(key) },
            ErrorLogLambda.profileFailure
        )
            .onCompletion(LoadingFlowErrorHandler(1, viewModel))
            .collect(ResponseCollector(viewModel, 0))
    }
}
