/*
 * Collects RTS responses and turns each into a LiveData post on the chat view model, where kind
 * chooses between sticker parsing, the hide result and the unsend result.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.google.gson.Gson
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.StickerMessages
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.FlowCollector

class RtsResponseCollector(
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val kind: Int,
) : FlowCollector<RTSResponse> {
    override suspend fun emit(value: RTSResponse) {
        handleRtsResponse(value)
    }

    suspend fun handleRtsResponse(response: RTSResponse) {
        when (kind) {
            0 -> {
                // response.data is parsed as StickerMessages JSON, with a new Gson built for each
                // response.
                val messages = Gson().fromJson(
                    response.data,
                    StickerMessages::class.java
                ) as StickerMessages
                // Drop stickers sent by the current user
                val receivedStickers = messages.messages
                    .filter { it.from.props?.uid != SharedPrefUtils.getUID() }
                    .map { it.copy(roomId = roomId) }
                // Kept stickers carry roomId, and a sender with null props has a null uid, so it
                // is kept unless getUID() is also null.
                viewModel._initialPackedAnimatedMessages.postValue(receivedStickers)
            }
            // Kind 1 posts isSuccessful paired with roomId to the hide event, and any other kind
            // posts the same pair to the unsend event.
            1 -> viewModel._hideMessageEvent.postValue(response.isSuccessful to roomId)
            else -> viewModel._unsendMessageEvent.postValue(response.isSuccessful to roomId)
        }
    }
}
