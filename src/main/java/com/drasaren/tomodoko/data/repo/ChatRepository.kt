/*
 * Keeps an in-memory list of room previews and a local message database in step with a realtime
 * server and an HTTP data source. Server pushes come in through the two listeners registered in
 * init. onMessageReceived sends each message to a handler by its format and content type, and
 * updateRoomList passes every room to createOrUpdateRoom, which builds a RoomPreviewItem and
 * merges it into _chatRoomList on the main thread. Outgoing messages are first stored as
 * "pending-" rows. Each is then sent over the realtime server, or handed to a media upload worker
 * that reports back through onMediaUploaded. A failed send renames the row with a "failed-"
 * prefix. The visible LiveData lists and the unreadMessageCount flow are all derived from
 * _chatRoomList.
 */
package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.withTransaction
import com.google.gson.Gson
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.AllMessagesBefore
import com.drasaren.tomodoko.data.chat.ChatRoomItem
import com.drasaren.tomodoko.data.chat.ChatStickerRoomItem
import com.drasaren.tomodoko.data.chat.CreateRoomResponse
import com.drasaren.tomodoko.data.chat.DeleteRoomMessagesPayload
import com.drasaren.tomodoko.data.chat.GetRoomsResponseData
import com.drasaren.tomodoko.data.chat.HideSingleMessagePayload
import com.drasaren.tomodoko.data.chat.MarkReadCursorPayload
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.data.chat.MessagedFrom
import com.drasaren.tomodoko.data.chat.MessageRemoteMediator
import com.drasaren.tomodoko.data.chat.PrivateMessageRoomProps
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.chat.SendMessagePayload
import com.drasaren.tomodoko.data.chat.SingleMessageForMe
import com.drasaren.tomodoko.data.chat.SingleMessageUnsend
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.data.chat.UnsendSingleMessagePayload
import com.drasaren.tomodoko.data.db.message.DirectMessageRooms
import com.drasaren.tomodoko.data.db.message.DirectStickerMessageRooms
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.getUUID
import com.drasaren.tomodoko.worker.NotificationWorkerUtils
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response
import kotlin.random.Random

/**
 * A process-wide flag that updateRoomList sets to true each time a room list arrives; nothing in
 * this class sets it back to false.
 */
var hasReceivedRoomListFromRTS = false

/**
 * The constructor is private, so instances come only from getInstance. The default scope uses a
 * SupervisorJob, so one failing launch does not cancel the others. It sets no dispatcher, so
 * launches without one run on Dispatchers.Default.
 */
class ChatRepository private constructor(
    private val appContext: Context,
    val externalScope: CoroutineScope = CoroutineScope(SupervisorJob())
) {
    /**
     * Each call asks getInstance again rather than keeping a reference in a field.
     */
    private fun getDataSource() = DataSource.getInstance(appContext)

    /**
     * The JvmName keeps this function from clashing on the JVM with the getter generated for the
     * realtimeServer property.
     */
    @JvmName("getRealtimeServerFn")
    private fun getRealtimeServer() = RealtimeServer.getInstance(appContext)

    /**
     * Renamed on the JVM for the same reason as getRealtimeServer, because the messageDatabase
     * property generates a getter of the same name.
     */
    @JvmName("getMessageDatabaseFn")
    private fun getMessageDatabase() = MessageDatabase.getInstance(appContext)

    val messageDatabase: MessageDatabase
        get() = getMessageDatabase()

    val realtimeServer: RealtimeServer
        get() = getRealtimeServer()

    /**
     * Null means no room list has been loaded yet; every derived LiveData maps null to an empty
     * list. Writers copy the list, change the copy, then set or post the whole copy.
     */
    val _chatRoomList = MutableLiveData<List<RoomPreviewItem>?>(null)

    /**
     * Filled by onStickerMessageReceived and exposed read-only through stickerReceived.
     */
    private val _stickerReceived = SingleLiveEvent<StickerMessageReceived>()

    val _modifyNotificationSuccess = SingleLiveEvent<Boolean>()
    val modifyNotificationSuccess: LiveData<Boolean> = _modifyNotificationSuccess

    // Rooms without any message are hidden here
    val chatRoomList: LiveData<List<RoomPreviewItem>> = _chatRoomList.map { rooms ->
        rooms.orEmpty().filter { it.lastMessages.isNotEmpty() }
    }
    /**
     * Unlike chatRoomList, this keeps rooms whose lastMessages is empty.
     */
    val unfilteredRoomList: LiveData<List<RoomPreviewItem>> = _chatRoomList.map { rooms -> rooms.orEmpty() }
    val chatRoomListIncludeEmpty: LiveData<List<RoomPreviewItem>> = _chatRoomList.map { rooms -> rooms.orEmpty() }

    /**
     * Recomputed on the IO dispatcher whenever the stored read timestamps or the visible room list
     * change. For each room it counts the last messages sent by someone else that are newer than
     * that room's read timestamp, and a room with no stored timestamp uses 0. Example: others'
     * messages at 100, 200 and 300 with a read timestamp of 150 add 2 to the total.
     */
    val unreadMessageCount: Flow<Int> = combine(
        getMessageDatabase().latestReadTimestampDao().latestReadTimestampFlow(),
        chatRoomList.asFlow(),
        ::Pair
    ).map { (latestReadTimestamps, rooms) ->
        rooms.sumOf { room ->
            val latestRead = latestReadTimestamps.find { it.roomId == room.roomId }?.timestamp ?: 0L
            // A message whose sender props are null never equals the current UID, so it counts as
            // unread. The UID is read again on each recomputation.
            room.lastMessages.count { it.from.props?.uid != SharedPrefUtils.UID && it.timestamp > latestRead }
        }
    }.flowOn(Dispatchers.IO)

    val stickerReceived: LiveData<StickerMessageReceived> = _stickerReceived

    /**
     * Keyed by the sender's uid; handleStaticMessage cancels the entry for the sender of each
     * stored message.
     */
    private val typingMessageTimeoutJobs = mutableMapOf<Int, Job>()

    /**
     * Runs once for each instance, so server pushes reach onMessageReceived and updateRoomList as
     * soon as the singleton exists.
     */
    init {
        val rts = getRealtimeServer()
        rts.setOnMessageReceivedListener(::onMessageReceived)
        rts.setOnRoomListUpdateListener(this::updateRoomList)
    }

    /**
     * Swaps the row for a copy in one transaction, so readers never see both rows or neither. If
     * no row has that id, nothing changes.
     */
    internal suspend fun convertPendingMessageToFailedMessage(roomId: String, pendingMessageId: String) {
        getMessageDatabase().withTransaction {
            val messagesDao = getMessageDatabase().messagesDao()
            messagesDao.getMessage(roomId, pendingMessageId)?.let { pendingMessage ->
                messagesDao.deleteMessage(roomId, pendingMessageId)
                // Only the first "pending-" is replaced, so "pending-123-7" becomes "failed-123-7"
                // and keeps its suffix.
                messagesDao.insertAll(listOf(pendingMessage.copy(msgId = pendingMessageId.replaceFirst("pending-", "failed-"))))
            }
        }
    }

    /**
     * Rooms that are neither private nor group fall through the when and are ignored.
     */
    suspend fun createOrUpdateRoom(targetRoom: ChatRoomItem) {
        when {
            targetRoom.isPrivateMessage -> {
                val roomProps = Gson().fromJson(targetRoom.props, PrivateMessageRoomProps::class.java)
                @Suppress("CrashlyticsCaughtExceptionUsage")
                try {
                    // If the props have no sticker room, the !! throws and the catch logs the
                    // props and the exception. The room is then left out of the list until a later
                    // update succeeds.
                    bindStickerRoom(targetRoom, roomProps.sticker_room!!.roomId)
                } catch (e: Exception) {
                    logToCrashlytics("room prop: $roomProps")
                    recordExceptionToCrashlytics(e)
                }
            }
            // Group rooms need no second request; they go straight into the cached list.
            targetRoom.isGroupMessage -> updateChatRoomList(RoomPreviewItem(targetRoom))
        }
    }

    /**
     * The flow emits at most once. On success, collect builds a preview holding both rooms. If the
     * server returns an error or the request throws, onError still adds the chat room without a
     * sticker room, so the room does not disappear from the list.
     */
    private suspend fun bindStickerRoom(chatRoomItem: ChatRoomItem, stickerRoomId: String) {
        rtsRequestFlow(
            request = { getRoom(stickerRoomId) },
            onError = { _, _ ->
                updateChatRoomList(RoomPreviewItem(chatRoomItem))
            }
        ).collect { response ->
            val stickerRoom = Gson().fromJson(response.data, ChatStickerRoomItem::class.java)
            // The sticker room comes from the getRoom reply for stickerRoomId, while chatRoomItem
            // comes from the caller.
            updateChatRoomList(RoomPreviewItem(chatRoomItem, stickerRoom))
        }
    }

    /**
     * Typing placeholders use the id "typing-<uid>", so a sender with uid 42 has the row
     * "typing-42" in that room.
     */
    private suspend fun clearTypingMessage(roomId: String, fromUid: Int) {
        val typingMessageId = "typing-$fromUid"
        getMessageDatabase().withTransaction {
            getMessageDatabase().messagesDao().deleteMessage(roomId, typingMessageId)
        }
    }

    /**
     * The Response is returned whether or not the call succeeded. On success the lookup rows are
     * written in the background and the new room is fetched. On failure the only effect is the log
     * line.
     */
    suspend fun createRoom(uids: List<Int>, roomType: String = "pm", mode: String? = null): Response<CreateRoomResponse> {
        return getDataSource().createRoom(uids, roomType, mode).apply {
            if (isSuccessful) {
                val response = body()!!
                // Runs in externalScope, so these inserts are not awaited before updateRoom below.
                // A "pm" room gets one row per other user, keyed by uid as findDMRoomId looks it up.
                externalScope.launch {
                    val myUID = SharedPrefUtils.UID
                    if (roomType == "pm") {
                        // The current user gets no row. Example: uids [5, 9] with my UID 9 store
                        // the single row (5, chat room id). Room types other than "pm" and
                        // "sticker" store nothing.
                        val dmRoom = uids.filter { it != myUID }.map { DirectMessageRooms(it, response.rooms.chat_room.roomId) }
                        getMessageDatabase().dmRoomsDao().insertAll(dmRoom)
                    }
                    if (roomType == "sticker") {
                        // Every uid, including the current user's, gets a row linking the chat
                        // room id to the sticker room id.
                        val dmRoom = uids.map { DirectStickerMessageRooms(roomId = response.rooms.chat_room.roomId, stickerRoomId = response.roomId, uid = it) }
                        getMessageDatabase().directStickerMessageRoomsDao().insertAll(dmRoom)
                    }
                }
                // Waits for the getRoom round trip. The list merge that follows is launched on the
                // main thread and is not awaited.
                updateRoom(body()!!.roomId)
            } else {
                Log.e(TAG, "fail to create room with code ${code()}: ${message()}")
            }
        }
    }

    suspend fun deleteMessage(roomId: String, msgId: String) {
        getMessageDatabase().withTransaction {
            getMessageDatabase().messagesDao().deleteMessage(roomId, msgId)
        }
    }

    /**
     * The cached preview is removed only when the server accepts the request. The local message
     * rows are deleted in the background whatever the result.
     */
    suspend fun deleteRoomForMe(roomId: String, msgId: String): RTSResponse {
        return deleteRoomMessages(roomId, msgId).apply {
            if (isSuccessful) {
                // With no cached list, this posts null again and the derived lists stay empty.
                val chatRoomValues = _chatRoomList.value?.toMutableList()
                chatRoomValues?.removeIf { room -> room.roomId == roomId }
                _chatRoomList.postValue(chatRoomValues)
            }
            externalScope.launch {
                getMessageDatabase().messagesDao().deleteRoom(roomId)
            }
        }
    }

    /**
     * The payload goes through Gson and then JSONObject, so the field names sent to the server are
     * those of the serialized payload classes.
     */
    suspend fun deleteRoomMessages(roomId: String, before: String): RTSResponse {
        return getRealtimeServer().request(
            event = "deleteRoomMessage",
            payload = JSONObject(
                Gson().toJson(
                    DeleteRoomMessagesPayload(
                        roomId = roomId,
                        allMessages = AllMessagesBefore(before)
                    )
                )
            )
        )
    }

    /**
     * Clears the sticker room's rows from the database. It then empties the lastMessages of the
     * embedded sticker room in the cached preview whose sticker room id matches.
     */
    internal suspend fun deleteStickerMessage(roomId: String) {
        getMessageDatabase().withTransaction {
            getMessageDatabase().messagesDao().deleteRoom(roomId)
        }
        // postValue is used here, so the list change is applied later on the main thread whatever
        // dispatcher the caller is on.
        val cachedChatList = _chatRoomList.value?.toMutableList()
        val cachedChatRoom = cachedChatList?.find { it.stickerRoom?.roomId == roomId }
        cachedChatRoom?.let {
            val newChatRoom = cachedChatRoom.copy(
                stickerRoom = cachedChatRoom.stickerRoom?.copy(lastMessages = ArrayList())
            )
            // Removing and re-adding moves the updated preview to the end of the list.
            cachedChatList.remove(cachedChatRoom)
            cachedChatList.add(newChatRoom)
            _chatRoomList.postValue(cachedChatList)
        }
    }

    /**
     * Fire-and-forget wrapper for callers that are not in a coroutine.
     */
    fun deleteStickerMessages(sticker: StickerMessageReceived) {
        externalScope.launch {
            deleteStickerMessage(sticker.roomId)
        }
    }

    /**
     * The room is fetched again only when the HTTP call succeeds.
     */
    suspend fun editRoomTitle(roomId: String, title: String): Response<Unit> {
        return getDataSource().editRoomTitle(roomId, title).apply {
            if (isSuccessful) updateRoom(roomId)
        }
    }

    /**
     * Find DM room id for uid, create one if not exist
     * @param uid The user to chat to
     * @return The ID for the DM with [uid]
     */
    suspend fun findDMRoomId(uid: Int, isFromDatingProfile: Boolean = false): String? {
        // A cached row returns at once without any network call.
        getMessageDatabase().dmRoomsDao().getDMRoomId(uid)?.let {
            return it.roomId
        }
        // Any thrown exception and any unsuccessful response both give null. A successful
        // createRoom also stores the uid's row for later lookups.
        return try {
            with(
                if (isFromDatingProfile) {
                    createRoom(listOf(uid), mode = "explore")
                } else createRoom(listOf(uid))
            ) {
                if (isSuccessful) body()!!.roomId else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * On a miss this creates a room with the default type "pm" and returns the sticker room id
     * from the reply's rooms.
     */
    suspend fun findStickerRoomId(uid: Int): String? {
        getMessageDatabase().directStickerMessageRoomsDao().findStickerRoomIdByUid(uid)?.let {
            return it.stickerRoomId
        }
        return try {
            with(
                createRoom(listOf(uid))
            ) {
                // The reply carries both rooms; this takes the sticker one, while findDMRoomId
                // takes the top-level roomId.
                if (isSuccessful) body()!!.rooms.sticker_room.roomId else null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getRedirectUrlOfMediaFile(url: String, uploaderUUID: String): Response<Unit> {
        return getDataSource().getRedirectUrlOfMedia(url, uploaderUUID)
    }

    /**
     * Makes up to MAX_RETRY_ATTEMPT (3) tries and waits one second after each failure. If all
     * fail, a fourth request is made and its result is returned as is, so there are at most four
     * requests and about three seconds of waiting. Exceptions thrown by request are not caught
     * here.
     */
    suspend fun getRoom(roomId: String): RTSResponse {
        repeat(MAX_RETRY_ATTEMPT) {
            getRealtimeServer().request(
                event = "getRoom",
                payload = JSONObject().put("roomId", roomId)
            ).also {
                // The non-local return leaves getRoom from inside repeat on the first success.
                if (it.isSuccessful) return it
                else delay(1_000L)
            }
        }
        return getRealtimeServer().request(
            event = "getRoom",
            payload = JSONObject().put("roomId", roomId)
        )
    }

    /**
     * The database is what the pager reads. The remote mediator fetches pages from the realtime
     * server into it, and the factory builds a fresh paging source each time the source is
     * invalidated. Pages hold 50 messages, with placeholders enabled.
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getRoomMessage(
        roomId: String,
    ): Flow<PagingData<MessageReceived>> = Pager(
        config = PagingConfig(
            pageSize = 50,
            enablePlaceholders = true
        ),
        initialKey = null,
        remoteMediator = MessageRemoteMediator(
            queryRoomId = roomId,
            rts = getRealtimeServer(),
            messageDatabase = getMessageDatabase()
        ),
        pagingSourceFactory = {
            getMessageDatabase().messagesDao().messagesByTime(roomId)
        }
    ).flow

    /**
     * The response is returned so callers can check it. On success the parsed rooms are passed to
     * updateRoomList, which handles them in the background.
     */
    suspend fun getRooms(): RTSResponse {
        return getRealtimeServer().getRoomList().also {
            if (it.isSuccessful) {
                val data = Gson().fromJson(it.data, GetRoomsResponseData::class.java)
                // If the data parses to null, the !! throws out of getRooms.
                updateRoomList(data!!)
            } else {
                Log.e(TAG, "fail to get room list")
            }
        }
    }

    suspend fun getStickerMessages(roomId: String): RTSResponse {
        return getRealtimeServer().getRoomMessages(roomId = roomId, before = "")
    }

    /**
     * The payload names the message under forMe, and the local row is removed only after the
     * server succeeds.
     */
    suspend fun hideMessage(roomId: String, msgId: String): RTSResponse {
        val param = JSONObject(
            Gson().toJson(
                HideSingleMessagePayload(
                    roomId = roomId,
                    singleMessage = SingleMessageForMe(forMe = msgId)
                )
            )
        )
        // The local row is dropped only after the server accepts the request, and that write is not
        // awaited; hidden messages are never cached, so the room reloads without it.
        return getRealtimeServer().request(event = "deleteRoomMessage", payload = param).apply {
            if (isSuccessful) {
                externalScope.launch {
                    getMessageDatabase().messagesDao().deleteMessage(roomId, msgId)
                }
            } else {
                Log.e(TAG, "fail to hide message with code ${error?.code}: ${error?.message}")
            }
        }
    }

    /**
     * On success the room is dropped from the cached list; nothing is fetched again.
     */
    suspend fun leaveGroupRoom(
        roomId: String,
    ): Response<Unit> {
        return getDataSource().leaveGroupRoom(
            roomId = roomId
        ).apply {
            if (isSuccessful) removeRoom(roomId)
        }
    }

    /**
     * On success, the read cursor held in the cached preview for the current user's member entry
     * is updated as well, so the read state shows without fetching the room again.
     */
    suspend fun markReadMessageCursor(roomId: String, msgId: String): RTSResponse {
        val param = JSONObject(
            Gson().toJson(
                MarkReadCursorPayload(roomId, msgId)
            )
        )
        return getRealtimeServer().request(event = "setRoomMessageReadCursor", payload = param).apply {
            if (isSuccessful) {
                updateReadCursor(roomId, SharedPrefUtils.UID, msgId)
            }
        }
    }

    /**
     * Handle the media upload result from the worker.
     * If successful, send the media message to backend; otherwise mark the pending message as failed.
     * */
    suspend fun onMediaUploaded(roomId: String, pendingMsgId: String, attachments: List<MediaAttachment>? = null) {
        // A null or empty attachment list marks the pending row as failed. Otherwise the
        // attachments are sent under the same pending id, so the server's reply replaces that row.
        if (!attachments.isNullOrEmpty()) {
            val payload = Gson().run {
                // The block is embedded as a JSON tree, with a null first field, the attachments
                // and the current user's UUID.
                val block = MediaMessageBlock(
                    null,
                    attachments,
                    AccessTokenManager.getUUID()
                )
                val contents = MessageContent(
                    "media",
                    "",
                    toJsonTree(block, MediaMessageBlock::class.java)
                )
                SendMessagePayload(to = roomId, contents = contents)
            }
            sendMessageRequest(roomId = roomId, pendingMsgId = pendingMsgId, payload = payload)
        } else {
            // This path makes no server request at all.
            convertPendingMessageToFailedMessage(roomId = roomId, pendingMessageId = pendingMsgId)
        }
    }

    suspend fun removeChatRoomLimitByPremium(roomId: String) = getDataSource().removeRoomLimitByPremium(roomId)

    suspend fun sendAnimatedSticker(payload: String): RTSResponse {
        return getRealtimeServer().request(event = "message", payload = JSONObject(payload))
    }

    /**
     * Nothing is written to the database or the room list. A success is only logged to
     * Crashlytics, and a failure only to Logcat.
     */
    suspend fun sendEphemeralMessage(payload: String) {
        rtsRequestFlow(
            request = { getRealtimeServer().request(event = "message", payload = JSONObject(payload)) },
            onError = { code, information ->
                Log.e(TAG, "fail to send ephemeral message with $code: $information")
            }
        ).collect {
            logToCrashlytics("ephemeral message ${it.data}")
        }
    }

    /**
     * Send message to a specific room, handling room limits if needed
     */
    suspend fun sendMessageToRoom(
        roomId: String,
        messageContent: MessageContent,
        isRoomLimited: Boolean = false,
        isRoomDataMissing: Boolean = false,
    ) {
        // There are three outcomes. If room data is missing, the message is stored as "failed-"
        // and the room is fetched again. If the room is limited and the sender already has 5 or
        // more messages among its last messages, the message is stored as "limited-" and not sent.
        // Otherwise it is sent normally.
        if (isRoomDataMissing) {
            // Ids are "<prefix>-<millis>-<n>", where n runs from 0 to 99.
            val id = "failed-${System.currentTimeMillis()}" + "-${Random.nextInt(0, 100)}"
            insertMessageIntoDB(roomId = roomId, messageContent = messageContent, msgId = id)
            updateRoom(roomId)
        } else {
            if (isRoomLimited) {
                // Only the sender's own messages among getLastMessages count toward the limit.
                val lastMessageFromSelfList = getMessageDatabase().messagesDao().getLastMessages(roomId).filter {
                    it.from.props?.uid == SharedPrefUtils.UID
                }
                // Example: with 5 of your own last messages the new one becomes a "limited-" row;
                // with 4 it is sent.
                if (lastMessageFromSelfList.size >= 5) {
                    val id = "limited-${System.currentTimeMillis()}" + "-${Random.nextInt(0, 100)}"
                    insertMessageIntoDB(roomId = roomId, messageContent = messageContent, msgId = id)
                } else {
                    startSendingMessage(
                        roomId = roomId,
                        messageContent = messageContent,
                    )
                }
            } else {
                startSendingMessage(
                    roomId = roomId,
                    messageContent = messageContent,
                )
            }
        }
    }

    /**
     * No local row or cached preview changes here; the result is only logged.
     */
    suspend fun unsendMessage(roomId: String, msgId: String): RTSResponse {
        val param = JSONObject(
            Gson().toJson(
                UnsendSingleMessagePayload(
                    roomId = roomId,
                    singleMessage = SingleMessageUnsend(unsend = msgId)
                )
            )
        )
        return getRealtimeServer().request(event = "deleteRoomMessage", payload = param).apply {
            if (isSuccessful) {
                Log.d(TAG, "unsend message response data: ${data}")
            } else {
                Log.e(TAG, "fail to hide message with code ${error?.code}: ${error?.message}")
            }
        }
    }

    /**
     * Returns as soon as the work is launched. If no stored row exists for uid, nothing happens.
     */
    suspend fun updatePMRoom(uid: Int) {
        externalScope.launch {
            getMessageDatabase().dmRoomsDao().getDMRoomId(uid = uid)
                ?.let {
                    updateRoom(it.roomId)
                }
        }
    }

    /**
     * Only cached rooms whose types include "pm" and whose id is in rooms are fetched again, one
     * after another. Ids that are not in the cached list are ignored.
     */
    suspend fun updatePMRooms(rooms: List<String>) {
        _chatRoomList.value?.toMutableList()?.forEach { room ->
            if (room.types.contains("pm") && rooms.contains(room.roomId)) {
                updateRoom(room.roomId)
            }
        }
    }

    /**
     * Fetches through getRoom with its retries, then routes the parsed room through
     * createOrUpdateRoom. Failures are only logged.
     */
    suspend fun updateRoom(roomId: String) {
        rtsRequestFlow(
            request = { getRoom(roomId) },
            onError = { code, information ->
                Log.e(TAG, "fail to update room $roomId with code $code: $information")
            }
        ).collect { response ->
            val chatRoom = Gson().fromJson(response.data, ChatRoomItem::class.java)
            createOrUpdateRoom(chatRoom)
        }
    }

    /**
     * Returns the launched Job, and callers in this class do not wait for it. Example: with the
     * list [A, B], updating A gives [B, A'].
     */
    fun updateChatRoomList(roomToUpdate: RoomPreviewItem) = externalScope.launch(Dispatchers.Main) {
        // On the main thread, where the value is set at once, each update starts from the one
        // before it. With no list cached yet, this starts from an empty one. Each last message is
        // given the room's id, so later lookups by roomId find it.
        val chatRoomList = _chatRoomList.value?.toMutableList() ?: mutableListOf()
        val newRoom = roomToUpdate.copy(
            lastMessages = roomToUpdate.lastMessages.map { it.copy(roomId = roomToUpdate.roomId) }
        )
        // removeIf drops every match, so after the add at most one entry exists for this roomId.
        chatRoomList.removeIf { it.roomId == newRoom.roomId }
        chatRoomList.add(newRoom)
        _chatRoomList.value = chatRoomList
    }

    /**
     * A null cursor is allowed. Nothing happens if no list is cached or the room is not in it, and
     * only the member with the matching uid changes.
     */
    internal fun updateReadCursor(roomId: String, fromUID: Int, newCursor: String?) = externalScope.launch(Dispatchers.Main) {
        // Updates run on Main and set the value directly, so each one reads the result of the
        // previous one.
        val chatRoomList = _chatRoomList.value?.toMutableList() ?: return@launch
        val room = chatRoomList.find { it.roomId == roomId } ?: return@launch
        val newRoom = room.copy(
            members = room.members.map {
                if (it.props.uid == fromUID) {
                    it.copy(readCursor = newCursor)
                } else it
            }
        )
        chatRoomList.removeIf { it.roomId == roomId }
        chatRoomList.add(newRoom)
        _chatRoomList.value = chatRoomList
    }

    /**
     * Rooms are handled one after another in a single coroutine, and each private room waits for
     * its own getRoom request.
     */
    internal fun updateRoomList(data: GetRoomsResponseData) {
        // Set synchronously, before any room has been merged into the list.
        hasReceivedRoomListFromRTS = true
        externalScope.launch {
            data.rooms.forEach { chatRoom ->
                createOrUpdateRoom(chatRoom)
            }
        }
    }

    /**
     * The room is fetched again only after the HTTP call succeeds, so the member list shown comes
     * from the server.
     */
    suspend fun addRoomMembers(roomId: String, uids: List<Int>): Response<Unit> {
        return getDataSource().addRoomMembers(roomId = roomId, uids = uids).apply {
            if (isSuccessful) updateRoom(roomId)
        }
    }

    /**
     * Stores the message first, then cancels the sender's typing timeout and deletes their
     * placeholder row, then updates the preview on Main. If the room is not cached, the whole room
     * is fetched instead.
     */
    internal suspend fun handleStaticMessage(messageReceived: MessageReceived) {
        getMessageDatabase().withTransaction {
            getMessageDatabase().messagesDao().insertAll(listOf(messageReceived))
        }
        // Messages whose sender props are null skip the typing cleanup.
        messageReceived.from.props?.uid?.let { uid ->
            typingMessageTimeoutJobs[uid]?.cancel()
            clearTypingMessage(messageReceived.roomId, uid)
        }
        // The explicit Unit type makes the block's result Unit whichever branch runs. updateRoom
        // still does its network work on IO through rtsRequestFlow.
        withContext<Unit>(Dispatchers.Main) {
            val cachedChatList = _chatRoomList.value?.toMutableList()
            val cachedChatRoom = cachedChatList?.find { it.roomId == messageReceived.roomId }
            if (cachedChatList == null || cachedChatRoom == null) {
                updateRoom(messageReceived.roomId)
            } else {
                val lastMessages = cachedChatRoom.lastMessages.toMutableList().apply {
                    // A duplicate delivery with the same msgId leaves lastMessages unchanged. A
                    // new message goes to index 0, ahead of the older ones.
                    if (this.find { it.msgId == messageReceived.msgId } == null) {
                        add(0, messageReceived)
                    }
                }
                val newChatRoom = cachedChatRoom.copy(
                    lastMessages = lastMessages
                )
                cachedChatList.remove(cachedChatRoom)
                cachedChatList.add(newChatRoom)
                _chatRoomList.value = cachedChatList
            }
        }
    }

    // Typing messages are received but not processed
    internal suspend fun handleTypingMessage(messageReceived: MessageReceived) {
    }

    /**
     * The row is attributed to the current user, using their UUID, UID and username, and is
     * stamped with the current time. The caller's msgId prefix decides how the row is treated.
     */
    private suspend fun insertMessageIntoDB(roomId: String, messageContent: MessageContent, msgId: String) {
        getMessageDatabase().withTransaction {
            getMessageDatabase().messagesDao().insertAll(listOf(MessageReceived(
                roomId = roomId,
                msgId = msgId,
                format = "user",
                contents = messageContent,
                from = MessagedFrom(AccessTokenManager.getUUID(), MessageUserProp(SharedPrefUtils.UID, SharedPrefUtils.getUsername(), null)),
                timestamp = System.currentTimeMillis()
            )))
        }
    }

    /**
     * Formats other than "system" and "user" are dropped, as are user content types that are not
     * listed below.
     */
    internal fun onMessageReceived(messageReceived: MessageReceived) {
        when (messageReceived.format) {
            "system" -> externalScope.launch { handleReceivedMessage(messageReceived) }
            "user" -> {
                // Messages whose sender uid is the current user's never reach any handler.
                if (messageReceived.from.props?.uid == SharedPrefUtils.UID) return
                if (messageReceived.contents.type == "sticker" && messageReceived.from.props?.uid == SharedPrefUtils.UID) return
                when (messageReceived.contents.type) {
                    "plain_text", "media", "static_sticker" -> externalScope.launch {
                        handleStaticMessage(messageReceived)
                    }
                    "typing" -> externalScope.launch { handleTypingMessage(messageReceived) }
                    "sticker" -> onStickerMessageReceived(messageReceived)
                }
            }
        }
    }

    /**
     * Observers get the sticker at once. The row is then stored in the background, and the cached
     * preview list is left unchanged.
     */
    private fun onStickerMessageReceived(messageReceived: MessageReceived) {
        _stickerReceived.postValue(messageReceived.toStickerMessage())
        externalScope.launch {
            getMessageDatabase().messagesDao().insertAll(listOf(messageReceived))
        }
    }

    /**
     * Uses postValue so it can be called off the main thread; with no list cached it does nothing.
     */
    private fun removeRoom(roomId: String) {
        val newChatRoomList = _chatRoomList.value?.toMutableList() ?: return
        newChatRoomList.removeIf { it.roomId == roomId }
        _chatRoomList.postValue(newChatRoomList)
    }

    /**
     * Turns one request into a cold flow that emits at most once. A success is emitted. A server
     * error calls onError with the code and message as strings, and a thrown exception calls
     * onError("", message). Exceptions thrown inside the caller's collect block are not caught by
     * this catch.
     */
    private suspend fun rtsRequestFlow(
        request: suspend () -> RTSResponse,
        onError: (code: String, info: String) -> Unit,
    ): Flow<RTSResponse> = flow {
        val response = request()
        if (response.isSuccessful) {
            emit(response)
        } else {
            // toString on a null code or message gives the text "null" instead of failing.
            onError(
                response.error?.code.toString(),
                response.error?.message.toString()
            )
        }
    }.catch { e ->
        onError("", e.message.toString())
    }.flowOn(Dispatchers.IO)

    /**
     * On failure the pending row is turned into a "failed-" row in the background. On success the
     * server's copy replaces the pending row in one transaction.
     */
    internal suspend fun sendMessageRequest(roomId: String, pendingMsgId: String, payload: SendMessagePayload) {
        val gson = Gson()
        rtsRequestFlow(
            request = { getRealtimeServer().request(event = "message", payload = JSONObject(gson.toJson(payload))) },
            onError = { code, information ->
                Log.e(TAG, "request fail: $code: $information")
                externalScope.launch {
                    convertPendingMessageToFailedMessage(
                        roomId = roomId,
                        pendingMessageId = pendingMsgId
                    )
                }
            }
        ).collect { response ->
            val sentMessage = gson.fromJson(response.data, MessageReceived::class.java)
            // Deleting and inserting in one transaction avoids a moment where both rows, or
            // neither, are visible.
            getMessageDatabase().withTransaction {
                getMessageDatabase().messagesDao().deleteMessage(roomId, pendingMsgId)
                // The stored roomId comes from payload.to, the room the message was sent to, not
                // from the reply.
                getMessageDatabase().messagesDao().insertAll(listOf(sentMessage.copy(roomId = payload.to)))
            }
        }
    }

    /**
     * The pending row is inserted before any network work, so it appears at once. A media message
     * is handed to the upload worker, which finishes through onMediaUploaded; any other message is
     * sent straight away.
     */
    private suspend fun startSendingMessage(
        roomId: String,
        messageContent: MessageContent,
    ) {
        val gson = Gson()
        // Example id: "pending-123-7"; convertPendingMessageToFailedMessage relies on this prefix.
        val pendingMsgId = "pending-${System.currentTimeMillis()}" + "-${Random.nextInt(0, 100)}"
        insertMessageIntoDB(roomId, messageContent, pendingMsgId)
        if (messageContent.type == "media") {
            val mediaMessageBlock = gson.fromJson(messageContent.block, MediaMessageBlock::class.java)
            // A media block without uris throws here, after the pending row has already been
            // stored.
            val uris = mediaMessageBlock.uris!!
            NotificationWorkerUtils.enqueueMediaUploadWorker(
                context = appContext,
                roomId = roomId,
                uris = uris,
                pendingMsgId = pendingMsgId
            )
        } else {
            val payload = SendMessagePayload(
                to = roomId,
                contents = messageContent
            )
            sendMessageRequest(roomId = roomId, pendingMsgId = pendingMsgId, payload = payload)
        }
    }

    companion object {
        private const val TAG = "ChatRepository"

        /**
         * Counts the tries in getRoom before its final, unchecked request.
         */
        private const val MAX_RETRY_ATTEMPT = 3

        @Volatile
        private var INSTANCE: ChatRepository? = null

        /**
         * Only the first caller's context is used; contexts passed later are ignored once INSTANCE
         * is set.
         */
        fun getInstance(appContext: Context): ChatRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ChatRepository(appContext).also { INSTANCE = it }
            }
    }
}
