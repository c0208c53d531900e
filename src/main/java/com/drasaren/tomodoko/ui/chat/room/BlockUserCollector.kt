/*
 * Handles each block-user response by refreshing that user's private-message room in the
 * repository and then posting a result with code 200.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.block.BlockUserResult
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BlockUserCollector(
    private val viewModel: ChatRoomViewModel,
    private val userId: Int
): FlowCollector<Response<*>> {

    override suspend fun emit(value: Response<*>){

        viewModel.chatRepository.updatePMRoom(userId)
        // postValue allows posting from a background coroutine.
        viewModel._blockUserResult.postValue(
            BlockUserResult(userId, 200)
        )
    }
}
