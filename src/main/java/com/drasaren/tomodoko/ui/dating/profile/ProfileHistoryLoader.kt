/*
 * Unblocks otherUserId through viewModel.requestFow with loading shown. Errors go to
 * QrOrFailureLogLambda, ShowLoadingLambda runs on completion, and results go to
 * BlockResultCollector.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.flow.onCompletion

class ProfileHistoryLoader(
    private val viewModel: DatingProfileViewModel,
    private val otherUserId: Int
) {
    /**
     * The same otherUserId is given to the request, the error handler and the collector.
     */
    suspend operator fun invoke() {
        viewModel.requestFow(
            showLoading = true,
            request = { viewModel.userRepository.unblockUser(otherUserId) },
            onError = QrOrFailureLogLambda(otherUserId, 1)
        ).onCompletion(ShowLoadingLambda(5, viewModel, null)).collect(BlockResultCollector(viewModel, otherUserId))
    }
}
