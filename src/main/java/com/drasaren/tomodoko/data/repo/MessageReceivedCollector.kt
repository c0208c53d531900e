/*
 * Handles each real-time response to a sent chat message. It parses the response into a received
 * message tagged with the stored user id and username, and stores it in the message database in
 * one transaction. It then puts the message first in the matching room's recent messages and posts
 * the updated room list. A success flag is posted last.
 */
package com.drasaren.tomodoko.data.repo

import androidx.room.withTransaction
import com.google.gson.Gson
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.SendMessagePayload
import com.drasaren.tomodoko.data.chat.SendMessageResponse
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.FlowCollector

internal class MessageReceivedCollector(
    private val gson: Gson,
    private val payload: SendMessagePayload,
    private val chatRepository: ChatRepository,
    private val roomId: String,
    private val messageKey: String
) : FlowCollector<RTSResponse> {
    override suspend fun emit(value: RTSResponse) {
        // The `!!` makes emit throw when the data parses to null, so nothing is stored or posted
        // for that response.
        val response = gson.fromJson(value.data, SendMessageResponse::class.java)!!
        val message = response.let {
            MessageReceived(
                it,
                payload,
                SharedPrefUtils.getUID(),
                SharedPrefUtils.getUsername()
            )
        }
        chatRepository.messageDatabase.withTransaction(ReplaceMessageLambda(chatRepository, roomId, messageKey, message))
        // Edits a copy of the current list; if the list is null or no room has this roomId, only
        // the success flag is posted.
        chatRepository._chatRoomList.value?.toMutableList()?.let { chatRoomList ->
            val room = chatRoomList.firstOrNull { it.roomId == roomId }
            if (room != null) {
                val lastMessages = room.lastMessages.toMutableList()
                lastMessages.add(0, message)
                val newRoom = room.copy(lastMessages = lastMessages)
                // Removing and re-adding moves the updated room to the end of the list instead of
                // keeping its old position.
                chatRoomList.remove(room)
                chatRoomList.add(newRoom)
                chatRepository._chatRoomList.postValue(chatRoomList)
            }
        }
        chatRepository._modifyNotificationSuccess.postValue(true)
    }
}
