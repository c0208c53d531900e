/*
 * Handles each successful block response from the flow by refreshing that private room in the chat
 * repository, then posting SUCCESS so the sheet can move on.
 */
package com.drasaren.tomodoko.ui.chat.report

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BlockResultCollector(
    private val model: ReportMessageViewModel,
    private val roomId: Int
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        handleBlockResponse(value)
    }

    private suspend fun handleBlockResponse(response: Response<*>) {
        // The response itself is never read, so reaching this point counts as success.
        model.chatRepository.updatePMRoom(roomId)
        model._blockResultEvent.postValue(ReportMessageViewModel.BlockResultEvent.SUCCESS)
        Log.d("ReportMessageViewModel", "block user successfully")
    }
}
