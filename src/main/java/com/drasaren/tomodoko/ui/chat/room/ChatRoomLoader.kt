/*
 * Runs the block request for the given id through the view model's request flow, calls
 * ShowLoadingLambda with mode 2 when the flow completes, and hands each response to
 * BlockUserCollector.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.flow.onCompletion

class ChatRoomLoader(
    private val viewModel: ChatRoomViewModel,
    private val roomId: Int
){

    suspend operator fun invoke() {
        // roomId serves as the user id for both the request and the collector, and the callback
        // receives 0 as its third argument.
        viewModel.requestFow(
            true,
            { BlockUserSuspendLambda(viewModel, roomId) },
            BlockResultCallback(viewModel, roomId, 0)
        ).onCompletion(
            ShowLoadingLambda(2, viewModel)
        )
            .collect(
                BlockUserCollector(
                    viewModel,
                    roomId
                )
            )
    }
}
