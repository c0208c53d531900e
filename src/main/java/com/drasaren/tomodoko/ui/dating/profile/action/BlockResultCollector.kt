/*
 * Collects block responses: each one updates the blocked user's private-message room, then posts
 * true to the view model's block result event.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BlockResultCollector(private val viewModel: DatingUserInteractViewModel, private val userId: Int) :
    FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        handleBlockResponse(value)
    }

    private suspend fun handleBlockResponse(response: Response<*>) {
        // If this throws, the success event below is never posted.
        viewModel.chatRepository.updatePMRoom(userId)
        viewModel._blockResultEvent.postValue(true)
        Log.d("DatingUserInteractViewModel", "block user successfully")
    }

}
