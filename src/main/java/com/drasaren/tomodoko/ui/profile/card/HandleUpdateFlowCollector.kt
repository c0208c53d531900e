package com.drasaren.tomodoko.ui.profile.card

import kotlinx.coroutines.flow.onCompletion

internal class HandleUpdateFlowCollector(
    private val viewModel: ProfileCardViewModel,
    private val handle: String,
) {
    /**
     * onCompletion hides loading whether the request succeeds, fails or is cancelled. A failure
     * posts its code to handleUpdateError; the new handle reaches the card through userProperty.
     */
    suspend fun collectUpdate() = viewModel
        .requestFow(
            true,
            { HandleUpdateSuspend(viewModel, handle).update() },
            { code, _ ->
                // The sheet shows the message for the failure code.
                viewModel._handleUpdateError.postValue(code)
            },
        )
        .onCompletion { viewModel.showLoading(false) }
        .collect(
            ShareCardHandleCollector.INSTANCE,
        )
}
