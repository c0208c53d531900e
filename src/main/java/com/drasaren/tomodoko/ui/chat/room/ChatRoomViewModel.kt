package com.drasaren.tomodoko.ui.chat.room

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.chat.SendEphemeralMessagePayload
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.chat.room.media.MediaItem
import com.drasaren.tomodoko.ui.home.StickerUnlockPageState
import com.drasaren.tomodoko.utility.SharedPreferenceBooleanLiveData
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.math.max

class ChatRoomViewModel(
    application: Application,
    prefilledText: String = "",
    val isFromDatingProfile: Boolean = false,
) : BaseAndroidViewModel(application) {

    val messageDatabase by lazy { MessageDatabaseProvider(this) }

    private val isDatingMap =
        SharedPreferenceBooleanLiveData(getMainSharedPref(), "isDatingMap", defaultValue = false)

    val _errorEvent = SingleLiveEvent<ChatErrorType>()
    val errorEvent: LiveData<ChatErrorType> = _errorEvent

    val _roomId = MutableLiveData<String?>(null)
    val roomId: LiveData<String?> = _roomId

    val _blockUserResult = SingleLiveEvent<BlockUserResult>()
    val blockUserResult: LiveData<BlockUserResult> = _blockUserResult

    val _hideMessageEvent = SingleLiveEvent<Pair<Boolean, String?>>()
    val hideMessageEvent: LiveData<Pair<Boolean, String?>> = _hideMessageEvent

    val _unsendMessageEvent = SingleLiveEvent<Pair<Boolean, String?>>()
    val unsendMessageEvent: LiveData<Pair<Boolean, String?>> = _unsendMessageEvent

    val _initialPackedAnimatedMessages =
        MutableLiveData<List<StickerMessageReceived>?>(null)
    val initialPackedAnimatedMessages: LiveData<List<StickerMessageReceived>?> =
        _initialPackedAnimatedMessages

    var lastIsTypingMessageTimestamp: Long = 0

    val _stickerBottomSheetHeight = MutableStateFlow(0)
    val _photoPickerBottomSheetHeight = MutableStateFlow(0)

    val modifyNotificationSuccess = getChatRepository().modifyNotificationSuccess
    /**
     * The panel padding follows the taller sheet. For example, heights 300 and 0 give 300.
     */
    val botPanelPadding = combine(
        _stickerBottomSheetHeight,
        _photoPickerBottomSheetHeight,
    ) { stickerSheetHeight: Int, photoPickerHeight: Int ->
        max(stickerSheetHeight, photoPickerHeight)
    }.stateIn(
        viewModelScope, WhileSubscribed(5000), 0
    )
    val serverMessage = getUserRepository().serverMessage
    val stickerReceived = getChatRepository().stickerReceived
    val blockingRequester =
        getChatRepository().getUnfilteredRoomList().asFlow().map { chatRoomList ->
            chatRoomList?.firstOrNull { it.roomId == _roomId.value }?.blockRequester
        }.stateIn(viewModelScope, WhileSubscribed(5000), null)
    val room = combine(roomId.asFlow(), getChatRepository().getChatRoomListIncludeEmpty()
        .asFlow()) { roomId: String?, chatRoomList: List<RoomPreviewItem>? ->
        chatRoomList?.firstOrNull { it.roomId == roomId }
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    val stickerRoomId = combine(
        room,
        getUserRepository().rtsConnectState.asFlow()
    ) { roomPreviewItem: RoomPreviewItem?, rtsConnectState: RealtimeServerState? ->
        roomPreviewItem?.run {
            // The room id is exposed only while the realtime server is connected, and is null
            // otherwise.
            when (rtsConnectState) {
                RealtimeServerState.CONNECTED -> this.roomId
                else -> null
            }
        }
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)
    val isFriend = combine(
        getUserRepository().friendList.asFlow(), room
    ) { friendList: Map<Int, AgentProfile>?, roomPreviewItem: RoomPreviewItem? ->
        roomPreviewItem?.let { friendList?.hasUid(it.pmProps.uid) } ?: true
    }.stateIn(viewModelScope, WhileSubscribed(5000), true)
    private val isLimitedChatRoom = combine(
        room, getUserRepository().membership.asFlow()
    ) { roomPreviewItem: RoomPreviewItem?, membership: Membership? ->
        roomPreviewItem?.pmProps?.uid?.let {
            // A room counts as limited unless membership lists its id. It is also treated as
            // limited while the room, its uid or membership is still unknown.
            !(membership?.roomIds?.contains(roomPreviewItem.roomId) ?: true)
        } ?: true
    }.stateIn(viewModelScope, WhileSubscribed(5000), true)

    private val isDatingRoom = room.map {
        // A dating room is one whose pm mode is "explore".
        it?.pmProps?.mode == "explore"
    }.stateIn(viewModelScope, WhileSubscribed(5000), false)

    /**
     * The first matching branch wins. Explore mode without the dating map beats a block request,
     * which beats the limited notice. The match notice needs a friend, and the add-friend notice
     * needs a non-friend.
     */
    val pinnedMessage =
        combine(
            isFriend,
            room,
            isLimitedChatRoom,
            blockingRequester,
            isDatingMap.asFlow()
        ) { isFriend: Boolean?,
            roomPreviewItem: RoomPreviewItem?,
            isLimited: Boolean?,
            blockingRequester: String?,
            isDatingMap: Boolean?
            ->
            when {
                (roomPreviewItem?.pmProps?.mode == "explore" && !(isDatingMap ?: false)) -> PinnedMessage.TEXT_STATIC
                    .apply { this.setSpecialMessage(SpecialMessage.DATING_EXPLORE_MODE) }

                blockingRequester != null -> PinnedMessage.REQUEST_NOTICE
                    .apply { this.setSpecialMessage(SpecialMessage.DATING_BLOCK_MESSAGE) }

                isLimited ?: true -> PinnedMessage.LIMITED_CHAT_ROOM_NOTICE
                (isFriend ?: false) && (roomPreviewItem?.pmProps?.datingStatuses?.containsValue(
                    DatingStatuses.MATCH
                ) ?: false) -> PinnedMessage.AUTO_GENERATED_TEXT
                    .apply {
                        // Up to the first three activity titles are passed, with an empty string
                        // for each missing one.
                        this.setTextArgs(
                            arrayOf(
                                roomPreviewItem?.pmProps?.activities?.getOrNull(
                                    0
                                )?.title ?: "",
                                roomPreviewItem?.pmProps?.activities?.getOrNull(
                                    1
                                )?.title ?: "",
                                roomPreviewItem?.pmProps?.activities?.getOrNull(
                                    2
                                )?.title ?: ""
                            )
                        )
                    }

                // if not a friend yet
                !(isFriend
                    ?: false) -> PinnedMessage.ADD_FOREVER_FRIEND
                    .apply {
                        this.setFriendSource(
                            roomPreviewItem?.pmProps?.friendSource ?: FriendSource.ACTIVITIES,
                        )
                    }

                else -> null
            }
        }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    val shouldRemoveLimit =
        combine(
            room,
            getUserRepository().membership.asFlow(),
        ) { roomPreviewItem: RoomPreviewItem?, membership: Membership? ->
            roomPreviewItem?.pmProps?.uid?.let {
                // This gives the opposite answer to isLimitedChatRoom for a known room and
                // membership. It still returns true whenever any of that data is missing.
                membership?.roomIds?.contains(roomPreviewItem.roomId) ?: true
            } ?: true
        }

    val unlockedStickerPageStateFlow = combine(
        getUserRepository().membership.asFlow(),
        getPopsRepository().getPopsCount().asFlow()
    ) { membership, popCount -> membership to popCount }
        .map { (membership, popCount) ->
            StickerUnlockPageState(membership, popCount)
        }.stateIn(viewModelScope, WhileSubscribed(5000), StickerUnlockPageState())

    val profileButtonAction = combine(
        room,
        isDatingRoom,
        isFriend,
        isDatingMap.asFlow()
    ) { roomPreviewItem: RoomPreviewItem?, isDatingRoom: Boolean, isFriend: Boolean, isDatingMap: Boolean ->
        ProfileButtonAction(roomPreviewItem!!, isFriend, isDatingRoom, isDatingMap)
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    val _typedMessage = MutableStateFlow(prefilledText)
    val typedMessage: StateFlow<String> = _typedMessage

    val onTypedTextChanged: (String) -> Unit = { text ->
        if (_typedMessage.value != text) {
            _typedMessage.update { text }
        }
    }

    val _selectedMedias = MutableStateFlow(emptyList<MediaItem>())
    val selectedMedia: StateFlow<List<MediaItem>> = _selectedMedias

    val medias = combine(
        getMediaStorageRepository().mediaFiles, selectedMedia
    ) { mediaList: List<MediaItem>?, selectedMedia: List<MediaItem> ->
        mediaList?.map { media ->
            MediaToSelectUiModel(
                media = media, order = selectedMedia.indexOfFirst { it.id == media.id })
        } ?: emptyList()
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    val selectMedia = { media: MediaItem, add: Boolean ->
        _selectedMedias.update { select ->
            if (add) {
                // Adding does not check for duplicates. Removing drops only the first equal item.
                select + media
            } else {
                select.minus(media)
            }
        }
    }

    suspend fun sendMessageToRoom(
        roomId: String, messageContents: MessageContent
    ) {
        // Both flags are read before the send so the repository sees the room as it was at send
        // time. A null room means no room preview exists yet, which is passed on as a newly
        // created room.
        val isLimitedChatRoom = isLimitedChatRoom.value
        val createdNewPmPlatformRoom = room.value == null
        try {
            getChatRepository().sendMessageToRoom(
                roomId, messageContents, isLimitedChatRoom, createdNewPmPlatformRoom
            )
        } catch (e: Exception) {
            // Send failures are logged and not rethrown to the caller.
            Log.e(TAG, "fail to send message with exception: ${e.message}")
        }
    }

    fun updatePMRooms(rooms: List<String>) {
        viewModelScope.launch {
            getChatRepository().updateRoomsPM(rooms)
        }
    }

    /**
     * A given room id is used directly. Otherwise the room id is looked up from the uid, and if
     * both are missing only an error is reported.
     */
    fun setRoomId(rid: String?, uid: Int?) {
        if (rid != null) {
            _roomId.value = rid
        } else {
            if (uid != null) {
                viewModelScope.launch {
                    try {
                        getChatRepository().getDmPlatformRoomId(listOf(uid)).also {
                            // LiveData.setValue must run on the main thread, so the result is set
                            // there.
                            withContext(Dispatchers.Main) {
                                _roomId.value = it
                            }
                        }
                    } catch (e: Exception) {
                        recordExceptionToCrashlytics(e)
                        _errorEvent.postValue(ChatErrorType.CANNOT_GET_ROOM_ID)
                    }
                }
            } else {
                _errorEvent.postValue(ChatErrorType.MISSING_ARGS)
                recordExceptionToCrashlytics(Exception(ERR_MISSING_UID))
            }
        }
    }

    fun markMessageReadCursor(msgId: String) {
        _roomId.value?.let {
            viewModelScope.launch {
                getUserRepository().sendRequestToGroup(
                    SendMessageReadCursorPayload(
                        roomId = it,
                        messageId = msgId
                    )
                )
            }
        }
    }

    fun unsendMessage(msgId: String) {
        _roomId.value?.let {
            viewModelScope.launch {
                getUserRepository().sendRequestToGroup(
                    UnsendMessagePayload(
                        roomId = it,
                        messageId = msgId
                    ),
                    onSuccess = {
                        _unsendMessageEvent.postValue(Pair(true, msgId))
                    },
                    onFailure = {
                        _unsendMessageEvent.postValue(Pair(false, it))
                    }
                )
            }
        }
    }

    fun getStickerMessages(roomId: String) {
        viewModelScope.launch {
            _initialPackedAnimatedMessages.postValue(
                StickerMessageOrderHelper.generateStickerMessages(
                    messageDatabase = messageDatabase, roomId = roomId
                )
            )
        }
    }

    fun resendMessage(message: MessageReceived) {
        // The stored copy is removed and the same content is sent again as a new message.
        _roomId.value?.also { roomId ->
            deleteMessage(message)
            viewModelScope.launch(Dispatchers.IO) {
                sendMessageToRoom(roomId, message.content)
            }
        }
    }

    fun hideMessageForMe(msgId: String) {
        val roomId = _roomId.value ?: return
        viewModelScope.launch {
            getUserRepository().sendRequestToGroup(
                HideMessageForMePayload(
                    roomId = roomId,
                    messageId = msgId
                ),
                onSuccess = {
                    _hideMessageEvent.postValue(Pair(true, msgId))
                },
                onFailure = {
                    _hideMessageEvent.postValue(Pair(false, it))
                }
            )
        }
    }

    fun removeRoomLimit() {
        val roomId = _roomId.value
        viewModelScope.launch {
            getUserRepository().sendRequestToGroup(
                RemoveRoomLimitPayload(
                    roomId = roomId
                )
            )
        }
    }

    fun deleteMessage(message: MessageReceived) {
        _roomId.value?.let {
            viewModelScope.launch(Dispatchers.IO) {
                messageDatabase.messageMetaDao().deleteMessageMeta(
                    MessageMeta(
                        chatRoomId = it, messageId = message.id ?: ""
                    ).toEntity()
                )

            }
        }
    }

    fun blockUser(usrUid: Int) {
        viewModelScope.launch {
            getUserRepository().sendRequestToPM(BlockUserPayload(usrUid), {
                _blockUserResult.postValue(BlockUserResult.Success)
            }, {
                _blockUserResult.postValue(BlockUserResult.Error)
            })
        }
    }

    fun deleteStickers(sticker: StickerMessageReceived) {
        viewModelScope.launch(Dispatchers.IO) {
            messageDatabase.messageMetaDao()
                .deleteStickerMessageMetaByMediaId(sticker.roomId, sticker.mediaId)
        }
    }

    fun getButtonAction(): StateFlow<RoomAction?> {
        // Each call builds and shares a new flow, so callers should keep the returned instance.
        return combine(
            room,
            getUserRepository().friendList.asFlow(),
            getUserRepository().nearbyDatingUsers.asFlow(),
            isDatingRoom,
            isDatingMap.asFlow(),
        ) { roomPreviewItem: RoomPreviewItem?,
            friendList: Map<Int, AgentProfile>?,
            nearbyDatingUsers: List<AgentProfile>?,
            isDatingRoom: Boolean,
            isDatingMap: Boolean ->
            return@combine roomPreviewItem?.pmProps?.uid?.let { uid ->
                when {

                    (isDatingRoom && !isDatingMap) -> RoomAction.OUT_OF_LIMITED_DATING_VIEW
                    (friendList?.hasUid(uid) == true) -> null
                    (nearbyDatingUsers?.firstOrNull { it.id == uid }) != null -> RoomAction.OUT_OF_LIMITED_VIEW

                    else -> RoomAction.OUT_OF_LIMITED_FRIEND
                }
            } ?: RoomAction.OUT_OF_LIMITED_FRIEND
        }.stateIn(viewModelScope, WhileSubscribed(5000), null)
    }

    fun getFriendsProfile(usrUid: Int): AgentProfile? {
        return getUserRepository().friendList.value?.get(usrUid)
    }

    fun getPremiumProductId() = getIapRepository().getPremiumProductId()

    fun getPMAgent(uid: Int): Flow<AgentSharedData?> {
        return getUserRepository().getFriendsWithStatus().map { agentSharedDataList ->
            agentSharedDataList?.find { it.profile.id == uid }
        }
    }

    fun getRoomMessagesWithCursors(roomId: String): Flow<PagingData<MessageUiModel>> {
        return combine(
            getChatRepository().getRoomMessage(roomId).cachedIn(viewModelScope),
            room,
            isLimitedChatRoom
        ) { pagingData: PagingData<MessageReceived>, room: RoomPreviewItem?, isLimitedRoom: Boolean ->
            val cursors = mutableSetOf<String>()
            // Each page item gets this room id, and one separator at most goes into each gap. A
            // read cursor comes first, then the end-of-list event, then a date separator, then a
            // sender change.
            pagingData.map { it.copy(roomId = roomId) }
                .insertSeparators { after: MessageReceived?, before: MessageReceived? ->
                    if (after?.id == null) return@insertSeparators null

                    messageDatabase.sentRcvMessagesDao()
                        .getRecentSentRcvMessageByMessageId(after.id!!)
                        ?.also {
                            it.message_cursor?.let { cursor ->
                                if (!cursors.contains(cursor)) {
                                    cursors.add(cursor)
                                    return@insertSeparators MessageRead(cursor)
                                }
                            }
                        }

                    // The second argument is null only at this end of the list. Limited rooms get
                    // an account request notice there, dropped when its source is TOWNY. Other
                    // rooms get LimitedEvent.
                    if (before == null) {
                        return@insertSeparators if (isLimitedRoom) AccountRequestEvent(room?.pmProps?.friendSource)
                            .takeIf { it.message != MessageFriendSource.TOWNY } else LimitedEvent
                    }

                    // a date separator goes between two messages more than an hour apart
                    (before.timestamp - DATE_SEPARATOR_SHOW_TIME_INTERVAL).takeIf {
                        // Either order is covered, and the separator is stamped one hour before
                        // the later timestamp. Example: timestamps 3,000,000 and 7,200,000 are
                        // 4,200,000 ms apart, so the separator is at 3,600,000.
                        after.timestamp < before.timestamp - DATE_SEPARATOR_SHOW_TIME_INTERVAL
                    }?.let {
                        return@insertSeparators DateSeparator(it)
                    } ?: run {
                        (after.timestamp - DATE_SEPARATOR_SHOW_TIME_INTERVAL).takeIf {
                            before.timestamp < after.timestamp - DATE_SEPARATOR_SHOW_TIME_INTERVAL
                        }?.let {
                            return@insertSeparators DateSeparator(it)
                        }
                    }

                    if (RTS.isUserChangeShouldInsertSystemMessage(
                            isUserChanged = after.from != before.from,
                            isNextIsServer = before.from == MESSAGE_FROM_SERVER
                        )
                    ) {
                        return@insertSeparators UserChangeEvent(before.from, after.from)
                    }

                    null
                }
                .map { it as MessageUiModel }
        }.flowOn(Dispatchers.IO).cachedIn(viewModelScope)
    }

    enum class ChatErrorType {
        MISSING_ARGS,
        CANNOT_GET_ROOM_ID
    }

    companion object {
        private const val TAG = "ChatRoomViewModel"
        private const val ERR_MISSING_UID = "MissingUID"
        /**
         * One hour in milliseconds.
         */
        private const val DATE_SEPARATOR_SHOW_TIME_INTERVAL = 3600000L
    }

    fun sendTypingMessage() {
        val currentTimestamp = System.currentTimeMillis()
        // Typing notices go out at most once per 2000 ms. Example: last sent at 10,000, so a call
        // at 11,500 is dropped and one at 12,000 goes out. The initial 0 lets the first call
        // through.
        if (currentTimestamp - lastIsTypingMessageTimestamp < 2000) return

        val roomId = _roomId.value ?: return
        val payload = SendEphemeralMessagePayload(
            roomId = roomId, message = MessageContent(
                type = "typing", content = ""
            )
        )
        viewModelScope.launch {
            // The throttle timestamp is recorded when the coroutine runs, not when the call was
            // made.
            lastIsTypingMessageTimestamp = System.currentTimeMillis()
            getUserRepository().sendRequestToGroup(
                payload = payload
            )
        }
    }

    fun queryMediaFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            getMediaStorageRepository().queryMediaFiles()
        }
    }

    fun onPhotoPickerBottomSheetSlide(margin: Int) {
        viewModelScope.launch {
            _photoPickerBottomSheetHeight.emit(margin)
        }
    }

    fun onStickerBottomSheetSlide(margin: Int) {
        viewModelScope.launch {
            _stickerBottomSheetHeight.emit(margin)
        }
    }

    fun sendSelectedMedias(toUid: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each media item is copied into app storage first. Items whose copy yields null are
            // skipped, and the rest are sent one by one in selection order.
            _selectedMedias.value.forEach { media ->
                getMediaStorageRepository().copyMediaToApp(media)?.also { newUri ->
                    sendMessage(
                        MessageToSend(type = MessageTypes.IMAGE, content = newUri), toUid
                    )
                }
            }
        }
    }

    fun sendMessage(messageToSend: MessageToSend, toUid: Int?) {
        val roomId = _roomId.value
        val messageContent = messageToSend.toMessageContent()
        viewModelScope.launch(Dispatchers.IO) {
            // An existing room takes precedence. Without one, the message goes to the account by
            // toUid. The returned room_id then becomes this screen's room, and the room is
            // registered as a PM room. If both are null nothing is sent.
            roomId?.let {
                sendMessageToRoom(it, messageContent)
            } ?: toUid?.let {
                getUserRepository().sendRequestToPMWithCallbacks(
                    payload = SendMessageToAccountPayload(
                        uid = it, message = messageContent
                    ),
                    onSuccess = { payload: JSONObject? ->
                        payload?.getOrNull("room_id")?.let { newRoomId ->
                            _roomId.postValue(newRoomId)
                            updatePMRooms(listOf(newRoomId))
                        }
                    },
                )
            }
            // The image leaves the selection whether or not the send succeeded.
            messageToSend.image?.let {
                _selectedMedias.update { mediaList ->
                    mediaList.toMutableList().apply {
                        remove(it)
                    }
                }
            }
        }
    }

}
