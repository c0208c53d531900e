package com.drasaren.tomodoko.ui.profile.card

import kotlinx.coroutines.flow.onCompletion

internal class HandleUpdateFlowCollector(
    private val viewModel: ProfileCardViewModel,
    private val handle: String,
) {
    /**
     * onCompletion calls showLoading whether the request succeeds, fails or is cancelled. A
     * response replaces selfProfile, which the sheet observes.
     */
    suspend fun collectUpdate() = viewModel
        .requestFow(
            true,
            { HandleUpdateSuspend(viewModel, handle).update() },
            { response ->
                viewModel.selfProfile.value = response
            },
        )
        .onCompletion(
            action = viewModel::showLoading,
        )
        .collect(
            ShareCardHandleCollector,
        )
}
