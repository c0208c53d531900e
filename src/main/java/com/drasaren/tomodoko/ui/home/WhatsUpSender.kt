/*
 * Collects room-creation responses and, for each one that carries a room id, posts a WhatsUp
 * request stamped with the current time to that room. Exceptions are recorded to Crashlytics
 * instead of being thrown, so the collecting flow keeps going.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.chat.CreateRoomResponse
import com.drasaren.tomodoko.ui.chat.room.MessageToSend
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class WhatsUpSender(
    private val viewModel: HomeViewModel
) : FlowCollector<Response<CreateRoomResponse>> {
    suspend fun sendWhatsUpRequest(response: Response<CreateRoomResponse>) {
        try {
            val messageToSend = MessageToSend.WhatsUpRequest(System.currentTimeMillis())
            // An unsuccessful response or an empty body gives a null id, so nothing is sent.
            val roomId = response.body()?.roomId
            if (roomId != null) {
                viewModel.chatRepository.sendMessageToRoom(roomId, messageToSend.toMessageContent())
            }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    override suspend fun emit(value: Response<CreateRoomResponse>) {
        sendWhatsUpRequest(value)
    }
}
