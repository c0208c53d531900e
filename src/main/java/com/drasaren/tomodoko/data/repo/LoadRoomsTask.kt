/*
 * Turns one rooms response into preview items for the chat room list and into rows for the local
 * message database. A single pass over data.rooms handles only private and group rooms. It fills
 * four local lists: direct-room mappings, sticker-room mappings, latest messages to cache, and
 * previews. A private room that names a sticker room gets a preview paired with that sticker room,
 * found in the same response. The previews are filtered and posted to the repository first, and
 * then the three database lists are written together.
 */
package com.drasaren.tomodoko.data.repo

import androidx.room.withTransaction
import com.google.gson.Gson
import com.drasaren.tomodoko.data.chat.ChatStickerRoomItem
import com.drasaren.tomodoko.data.chat.CreateRoomResponseRoomsId
import com.drasaren.tomodoko.data.chat.GetRoomsResponseData
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.PrivateMessageRoomProps
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.db.message.DirectMessageRooms
import com.drasaren.tomodoko.data.db.message.DirectStickerMessageRooms
import com.drasaren.tomodoko.utility.SharedPrefUtils

/**
 * Every list is local to invoke, so nothing carries over between calls.
 */
class LoadRoomsTask(
    private val data: GetRoomsResponseData,
    private val repository: ChatRepository
) {
    suspend operator fun invoke() {
        val privateMessageRoomList = arrayListOf<DirectMessageRooms>()
        val privateMessageStickerRoomList = arrayListOf<DirectStickerMessageRooms>()
        val messagesListToCache = arrayListOf<MessageReceived>()
        val newChatRoomList = ArrayList<RoomPreviewItem>()
        for (chatRoom in data.rooms) {
            if (chatRoom.isPrivateMessage) {
                // The partner is the first member whose uid differs from SharedPrefUtils.UID; if
                // there is no such member, no mapping is stored.
                chatRoom.members.find { it.props.uid != SharedPrefUtils.UID }?.apply {
                    privateMessageRoomList.add(DirectMessageRooms(this.props.uid, chatRoom.roomId))
                }
                // Only the first entry of lastMessages is checked, and it is cached unless it is
                // hidden or shouldCacheIntoDatabase is false.
                chatRoom.lastMessages.firstOrNull()?.apply {
                    // store the latest message into the database
                    val msgRaw = this
                    if (!msgRaw.isHidden() && msgRaw.shouldCacheIntoDatabase) {
                        messagesListToCache.addAll(
                            listOf(
                                MessageReceived(
                                    chatRoom.roomId,
                                    msgRaw.msgId,
                                    msgRaw.format,
                                    msgRaw.contents,
                                    msgRaw.from,
                                    msgRaw.timestamp
                                )
                            )
                        )
                    }
                }
                // This block records room id, sticker room id and partner uid, then builds a
                // preview. It ends in an if statement and so yields Unit, which means the elvis
                // below runs only when pmProps or sticker_room is null.
                chatRoom.pmProps?.sticker_room?.let {
                    // map sticker room to pm room
                    chatRoom.members.find { it.props.uid != SharedPrefUtils.UID }?.apply {
                        privateMessageStickerRoomList.add(
                            DirectStickerMessageRooms(
                                chatRoom.roomId,
                                it.roomId,
                                this.props.uid
                            )
                        )
                    }
                    // chatStickerRoomProps
                    val stickerRoom = data.rooms.find { stickerRoom ->
                        stickerRoom.roomId == it.roomId
                    }
                    // When the sticker room is found, its props JSON is parsed with Gson only to
                    // read chat_room, which the !! requires to be present.
                    val checkoutRoom =
                        stickerRoom?.let { room ->
                            val tempPMProps =
                                Gson().fromJson(room.props, PrivateMessageRoomProps::class.java)
                            newChatRoomList.add(
                                RoomPreviewItem(
                                    chatRoom,
                                    ChatStickerRoomItem(
                                        roomId = room.roomId,
                                        types = room.types,
                                        props = PrivateMessageRoomProps(
                                            chat_room = CreateRoomResponseRoomsId(
                                                tempPMProps.chat_room!!.roomId
                                            ),
                                            sticker_room = CreateRoomResponseRoomsId(room.roomId)
                                        ),
                                        members = room.members,
                                        lastMessages = room.lastMessages
                                    )
                                )
                            )
                        }
                    // checkoutRoom holds the Boolean returned by add, so it is null only when the
                    // sticker room was missing from the response; then a plain preview is added.
                    if (checkoutRoom == null)
                        newChatRoomList.add(RoomPreviewItem(chatRoom))
                } ?: newChatRoomList.add(RoomPreviewItem(chatRoom))
            } // PM
            else if (chatRoom.isGroupMessage) {
                // Group rooms cache their latest message by the same rule as private rooms, and
                // every group room gets a plain preview.
                chatRoom.lastMessages.firstOrNull()?.apply {
                    // store the latest message into the database
                    val msgRaw = this
                    if (!msgRaw.isHidden() && msgRaw.shouldCacheIntoDatabase) {
                        messagesListToCache.addAll(
                            listOf(
                                MessageReceived(
                                    chatRoom.roomId,
                                    msgRaw.msgId,
                                    msgRaw.format,
                                    msgRaw.contents,
                                    msgRaw.from,
                                    msgRaw.timestamp
                                )
                            )
                        )
                    }
                }
                newChatRoomList.add(RoomPreviewItem(chatRoom))
            } // Group

        }

        // A preview whose types include pm or group is kept, and any preview with neither is
        // dropped.
        val filteredChatRoomList = newChatRoomList.filter { it.types.contains("pm") || it.types.contains("group") }

        // The list is posted before the database write, so observers may see it while the inserts
        // are still running.
        repository._chatRoomList.postValue(filteredChatRoomList)
        // Room's withTransaction commits the three inserts as one unit, so if one insert throws,
        // none are kept.
        repository.messageDatabase.withTransaction {
            repository.messageDatabase.dmRoomsDao().insertAll(privateMessageRoomList)
            repository.messageDatabase.messagesDao().insertAll(messagesListToCache)
            repository.messageDatabase.directStickerMessageRoomsDao()
                .insertAll(privateMessageStickerRoomList)
        }
    }
}
