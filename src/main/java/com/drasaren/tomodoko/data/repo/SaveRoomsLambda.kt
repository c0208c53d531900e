/*
 * For a "pm" room-creation response, stores two local rows keyed by the first user id: the direct
 * message room and its linked sticker room. Other types store nothing.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.CreateRoomResponse
import com.drasaren.tomodoko.data.db.message.DirectMessageRooms
import com.drasaren.tomodoko.data.db.message.DirectStickerMessageRooms
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

private class SaveRoomsLambda(
    private val type: String,
    private val userIds: List<Number>,
    private val repository: ChatRepository,
    private val response: Response<CreateRoomResponse>,
    private val roomResponse: CreateRoomResponse,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (type == "pm") {
                            // Only the first entry is used, and an empty list throws
                            // NoSuchElementException. toInt drops any fractional part of the
                            // Number.
                            val userId = userIds.first().toInt()
                            // The room id here comes from response.body() with !!, so a null body
                            // throws NullPointerException.
                            repository.messageDatabase.dmRoomsDao()
                                .insertAll(
                                    listOf(
                                        DirectMessageRooms(
                                            userId,
                                            response.body()!!.roomId
                                        )
                                    )
                                )
                            // One row joins the main room id, the nested sticker room id and the
                            // same user id.
                            repository.messageDatabase.directStickerMessageRoomsDao().insertAll(
                                listOf(
                                    DirectStickerMessageRooms(
                                        roomResponse.roomId,
                                        roomResponse.rooms.sticker_room.roomId,
                                        userId
                                    )
                                )
                            )
                        }
    }
}
