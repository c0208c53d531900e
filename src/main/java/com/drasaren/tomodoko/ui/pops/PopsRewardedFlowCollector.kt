/*
 * Collects the rewarded-status request flow of PopsViewModel: failures go to a kind-0
 * PopsRewardCallback and each response goes to RewardedProgressCollector. Loading is hidden once
 * the flow ends, whether normally, by error or by cancellation. The same notify flag gates posting
 * in both handlers.
 */
package com.drasaren.tomodoko.ui.pops

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion

class PopsRewardedFlowCollector(
    private val viewModel: PopsViewModel,
    private val notify: Boolean
) {
    suspend fun collect(): kotlin.Unit {
        viewModel.requestFow(
            false,
            RewardedAdStatusLoader(viewModel),
            { errorCode, message ->
                PopsRewardCallback(0, viewModel, notify).onFailure(errorCode, message)
            },
        ).onCompletion { cause -> viewModel.showLoading(false) }.collectLatest { response ->
            RewardedProgressCollector(viewModel, notify)(response)
        }
    }
}
