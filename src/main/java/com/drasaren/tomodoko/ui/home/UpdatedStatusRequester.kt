/*
 * Requests the dating map for the latest stored self status, and returns at once when no status is
 * stored.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import kotlinx.coroutines.flow.collectLatest

class UpdatedStatusRequester(
    private val viewModel: HomeViewModel
) {

    suspend fun request() {
        val selfStatusUpdatedStatus =
            UpdatedStatus.getLatestUpdatedStatus(viewModel.appContext) ?: return
        val startDatingMapAction = StartDatingMapAction(viewModel, selfStatusUpdatedStatus)
        // Each value from the request flow goes to a handler built from that same status, and this
        // call stays suspended while the flow runs.
        viewModel.requestFow(
            false,
            { startDatingMapAction.action(it) },
            DatingMapResponseHandler,
        )
            .collectLatest(viewModel.datingMapRequestFailureLambda(selfStatusUpdatedStatus))
    }
}
