package com.drasaren.tomodoko.ui.profile.scanning

import app.callbacks.CallbackDispatcher
import com.google.firebase.sessions.DispatchingFlowCollector
import kotlinx.coroutines.flow.onCompletion

/**
 * Runs whether the flow completes, fails or is cancelled, so the loading indicator is always
 * turned off.
 */
internal suspend fun fetchScanResultCoroutine(viewModel: ScanQRCodeViewModel, text: String) {
    viewModel.requestFow(
        showLoading = true,
        request = {
            viewModel.userRepository.getProfile(text)
        },
        callback = CallbackDispatcher(viewModel, 27)
    )
        .onCompletion {
            viewModel.showLoading(false)
        }
        .collect(DispatchingFlowCollector(viewModel, 16))
}
