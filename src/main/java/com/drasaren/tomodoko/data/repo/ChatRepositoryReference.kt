/*
 * Wraps a ChatRepository as a one-argument callback; the receiver and the argument are cast on
 * each call, so a mismatched type throws ClassCastException.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.GetRoomsResponseData
import com.drasaren.tomodoko.data.chat.MessageReceived

// Function reference to ChatRepository.onMessageReceived (kind 0) or ChatRepository.updateRoomList (any other kind)
internal class ChatRepositoryReference(
    private val receiver: Any,
    private val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> (receiver as ChatRepository).onMessageReceived(p1 as MessageReceived)
            else -> (receiver as ChatRepository).updateRoomList(p1 as GetRoomsResponseData)
        }
        // Unit fills the non-null Any return that Function1<Any?, Any> requires.
        return Unit
    }
}
