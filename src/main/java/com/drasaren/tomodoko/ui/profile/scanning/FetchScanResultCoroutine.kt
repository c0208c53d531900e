/*
 * Fetches the profile matching scanned text with loading shown, and stores each response body as
 * the preview profile.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import app.callbacks.CallbackDispatcher
import kotlinx.coroutines.flow.onCompletion

internal suspend fun fetchScanResultCoroutine(viewModel: ScanQRCodeViewModel, text: String) {
    viewModel.requestFow(
        showLoading = true,
        request = {
            viewModel.userRepository.getProfileByAddressee(text)
        },
        onError = CallbackDispatcher(viewModel, 27)
    )
        .onCompletion {
            // onCompletion fires on success, error or cancellation, so loading is cleared in every
            // case.
            viewModel.showLoading(false)
        }
        .collect { viewModel._profileToPreview.value = it.body() }
}
