/*
 * Deletes one stay through the view model's request flow and hands each emitted result to the
 * shared delete-result collector.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.ErrorHandlerLambda
import kotlinx.coroutines.flow.onCompletion

class DeleteStayFlowRunner(
    private val viewModel: EditStayViewModel,
    private val stayId: String
) {
    suspend fun run() {
        viewModel.requestFow(
            true,
            { viewModel.userRepository.deleteStay(stayId) },
            ErrorHandlerLambda(11, viewModel, stayId)
        ).onCompletion {
            // onCompletion runs on success, error or cancellation alike.
            viewModel.showLoading(false)
        }.collect(StayDeleteResultCollector.DELETE_CHECKED)
    }
}
