/*
 * Starts a user locations request through requestFow, passing true, a UserLocationsRequestAction
 * for the location and a RequestErrorHandler with 0. It then attaches a completion handler and
 * collects results with RequestResultCollector, suspending until the flow completes.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

internal class UserLocationsLoader(
    private val viewModel: HomeViewModel,
    private val location: UserLocationsResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            true,
            UserLocationsRequestAction(viewModel, location),
            RequestErrorHandler(viewModel, 0),
        )
            .onCompletion(RequestCompletionHandler(0, viewModel))
            .collect(RequestResultCollector)
    }
}
