/*
 * Unblocks a scanned agent with loading shown, sending results to UnblockUserLogger and failures
 * to UnblockFailureLogger, both bound to the same profile.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.home.UnblockFailureLogger
import com.drasaren.tomodoko.ui.home.UnblockUserLogger
import kotlinx.coroutines.flow.onCompletion

internal suspend fun unblockAgentCoroutine(viewModel: ScanQRCodeViewModel, profile: AgentProfile) {
    viewModel.requestFow(
        showLoading = true,
        request = {
            unblockUserCoroutine(viewModel, profile)
        },
        onError = UnblockFailureLogger(profile, 3)
    )
        .onCompletion {
            // Runs whether the flow ends normally, fails or is cancelled.
            viewModel.showLoading(false)
        }
        .collect(UnblockUserLogger(profile, 2))
}
