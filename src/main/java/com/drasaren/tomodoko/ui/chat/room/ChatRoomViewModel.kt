/*
 * Holds the state and actions of one chat room screen. The room id, set through setRoomId either
 * directly or by a lookup from a user id, drives most of the derived flows: room and
 * blockingRequester match it against repository room lists, and further flows combine those with
 * friends, membership and connection state. Each derived flow is shared with stateIn and
 * WhileSubscribed(5000), so it keeps running for five seconds after its last collector leaves.
 * User actions launch coroutines in viewModelScope, and most of them read the current room id
 * first and do nothing when it is unset. Typed text, selected media and bottom sheet heights are
 * MutableStateFlows that the UI writes and reads back.
 */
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
import com.drasaren.tomodoko.data.dating.DatingUser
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
import com.drasaren.tomodoko.utility.logEvent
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

    /**
     * Built on first access rather than at construction, using MessageDatabaseProvider as the
     * initializer.
     */
    val messageDatabase by lazy(MessageDatabaseProvider(this))

    private val isDatingMap =
        SharedPreferenceBooleanLiveData(mainSharedPref, "isDatingMap", defaultValue = false)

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

    /**
     * Only read by sendTypingMessage, where it sets the start of the 2000 ms window in which
     * typing signals are dropped.
     */
    var lastIsTypingMessageTimestamp: Long = 0

    val _stickerBottomSheetHeight = MutableStateFlow(0)
    val _photoPickerBottomSheetHeight = MutableStateFlow(0)

    val modifyNotificationSuccess = chatRepository.modifyNotificationSuccess
    /**
     * Bottom panel padding follows whichever sheet is taller. For example, a sticker sheet of 300
     * and a photo picker of 0 give 300.
     */
    val botPanelPadding = combine(
        _stickerBottomSheetHeight,
        _photoPickerBottomSheetHeight,
    ) { stickerSheetHeight: Int, photoPickerHeight: Int ->
        max(stickerSheetHeight, photoPickerHeight)
    }.stateIn(
        viewModelScope, WhileSubscribed(5000), 0
    )
    val serverMessage = userRepository.serverMessage
    val stickerReceived = chatRepository.stickerReceived
    /**
     * Looks the room up in unfilteredRoomList, not in the list that room uses. A null result means
     * no block requester is recorded or the room is not in that list.
     */
    val blockingRequester =
        combine(roomId.asFlow(), chatRepository.unfilteredRoomList.asFlow()) { roomId, chatRoomList ->
            chatRoomList?.firstOrNull { it.roomId == roomId }?.blockRequester
        }.stateIn(viewModelScope, WhileSubscribed(5000), null)
    /**
     * Stays null until roomId is set and a matching preview exists. It also reads null while
     * nothing collects it, because stateIn starts from that initial value.
     */
    val room = combine(roomId.asFlow(), chatRepository.chatRoomListIncludeEmpty
        .asFlow()) { roomId: String?, chatRoomList: List<RoomPreviewItem>? ->
        chatRoomList?.firstOrNull { it.roomId == roomId }
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    /**
     * Non-null only when the room is found and the realtime server is CONNECTED. Any other state,
     * including a null one, yields null.
     */
    val stickerRoomId = combine(
        room,
        userRepository.rtsConnectState.asFlow()
    ) { roomPreviewItem: RoomPreviewItem?, rtsConnectState: RealtimeServerState? ->
        roomPreviewItem?.run {
            when (rtsConnectState) {
                RealtimeServerState.CONNECTED -> this.roomId
                else -> null
            }
        }
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)
    /**
     * Defaults to true when the room, its pmUserProps or the friend list is missing. It is false
     * only when a loaded friend list lacks that uid.
     */
    val isFriend = combine(
        userRepository.friendList.asFlow(), room
    ) { friendList: Map<Int, AgentProfile>?, roomPreviewItem: RoomPreviewItem? ->
        roomPreviewItem?.pmUserProps?.let { friendList?.containsKey(it.uid) } ?: true
    }.stateIn(viewModelScope, WhileSubscribed(5000), true)
    /**
     * A null membership counts as not premium, so a limited room stays limited until membership is
     * known to be premium.
     */
    private val isLimitedChatRoom = combine(
        room, userRepository.membership.asFlow()
    ) { roomPreviewItem: RoomPreviewItem?, membership: Membership? ->
        // An explore room stays limited until its unlimited chats are unlocked; a premium member
        // is not limited.
        roomPreviewItem?.pmProps?.isLimited() == true && membership?.isPremium() != true
    }.stateIn(viewModelScope, WhileSubscribed(5000), false)

    /**
     * Only the mode "explore" marks a dating room. A missing room or pmProps gives false.
     */
    private val isDatingRoom = room.map {
        it?.pmProps?.mode == "explore"
    }.stateIn(viewModelScope, WhileSubscribed(5000), false)

    /**
     * The pinned banner of a private room: the friend request prompt or the block reminder.
     */
    val pinnedMessage =
        combine(room, blockingRequester) { roomPreviewItem: RoomPreviewItem?, blockingRequester: String? ->
            PinnedMessageCombiner().combine(
                isBlocked = blockingRequester != null,
                room = roomPreviewItem,
                isLoading = false,
                userName = roomPreviewItem?.pmUserProps?.name,
                isDismissed = false,
            )
        }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    /**
     * A cold Flow, not a StateFlow. For a limited room it is the complement of isLimitedChatRoom
     * once membership is known: true for a premium member, false otherwise.
     */
    val shouldRemoveLimit =
        combine(
            room,
            userRepository.membership.asFlow(),
        ) { roomPreviewItem: RoomPreviewItem?, membership: Membership? ->
            // A premium member lifts the limit of a limited room.
            roomPreviewItem?.pmProps?.isLimited() == true && membership?.isPremium() == true
        }

    /**
     * Rebuilt whenever membership or the pops count changes. Both sources must have emitted once
     * before the first state replaces the default.
     */
    val unlockedStickerPageStateFlow = combine(
        userRepository.membership.asFlow(),
        popsRepository.popsCount.asFlow()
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
        ProfileButtonResolver().resolve(roomPreviewItem, isDatingRoom, isFriend, isDatingMap)
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    /**
     * Starts with prefilledText from the constructor, so a prefilled draft shows before the user
     * types anything.
     */
    val _typedMessage = MutableStateFlow(prefilledText)
    val typedMessage: StateFlow<String> = _typedMessage

    /**
     * The comparison leaves the flow untouched when the UI echoes back the same text.
     */
    val onTypedTextChanged: (String) -> Unit = { text ->
        if (_typedMessage.value != text) {
            _typedMessage.update { text }
        }
    }

    val _selectedMedias = MutableStateFlow(emptyList<MediaItem>())
    val selectedMedia: StateFlow<List<MediaItem>> = _selectedMedias

    /**
     * selectedIdx is the item's position in the selection order, matched with equals. With a
     * selection of [b, a], item a gets 1 and an unselected item gets null. A null media list
     * yields an empty list.
     */
    val medias = combine(
        mediaStorageRepository.mediaFiles, selectedMedia
    ) { mediaList: List<MediaItem>?, selectedMedia: List<MediaItem> ->
        mediaList?.map { media ->
            MediaToSelectUiModel(
                mediaItem = media, selectedIdx = selectedMedia.indexOf(media).takeIf { it >= 0 })
        } ?: emptyList()
    }.stateIn(viewModelScope, WhileSubscribed(5000), emptyList())

    /**
     * The updater works on a mutable copy of the current selection. The trailing Unit makes the
     * lambda return Unit instead of the launched Job.
     */
    val selectMedia = { media: MediaItem, add: Boolean ->
        viewModelScope.launch {
            SelectedMediaUpdater(add, _selectedMedias.value.toMutableList(), media, this@ChatRoomViewModel).update()
        }
        Unit
    }

    suspend fun sendMessageToRoom(
        roomId: String, messageContents: MessageContent
    ) {
        // Both values are read once before sending. createdNewPmPlatformRoom is true whenever no
        // preview matches the room id, including while room has no collector.
        val isLimitedChatRoom = isLimitedChatRoom.value
        val createdNewPmPlatformRoom = room.value == null
        try {
            chatRepository.sendMessageToRoom(
                roomId, messageContents, isLimitedChatRoom, createdNewPmPlatformRoom
            )
        } catch (e: Exception) {
            Log.e(TAG, "fail to send message with exception: ${e.message}")
        }
    }

    fun updatePMRooms(rooms: List<String>) {
        viewModelScope.launch {
            updatePMRoomsCoroutine(this@ChatRoomViewModel, rooms)
        }
    }

    /**
     * A room id takes priority. Without one, the room is looked up from uid in a coroutine. With
     * neither, MISSING_ARGS is posted.
     */
    fun setRoomId(rid: String?, uid: Int?) {
        if (rid != null) {
            _roomId.value = rid
        } else {
            if (uid != null) {
                viewModelScope.launch {
                    try {
                        findDmRoomIdInBackground(uid)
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

    /**
     * The room id is captured when the call is made. The call does nothing until a room id is set.
     */
    fun markMessageReadCursor(msgId: String) {
        _roomId.value?.let {
            viewModelScope.launch {
                RtsRequestCollector(this@ChatRoomViewModel, it, msgId).collect()
            }
        }
    }

    fun unsendMessage(msgId: String) {
        _roomId.value?.let {
            viewModelScope.launch {
                roomRequestCollector2(this@ChatRoomViewModel, it, msgId)
            }
        }
    }

    fun getStickerMessages(roomId: String) {
        viewModelScope.launch {
            HideMessageFlow(this@ChatRoomViewModel, roomId).run()
        }
    }

    fun resendMessage(message: MessageReceived) {
        // Deletion and resending run in two separate coroutines on Dispatchers.IO, both for the
        // room id read here. The call does nothing while there is no room id.
        _roomId.value?.also { roomId ->
            deleteMessage(message)
            viewModelScope.launch(Dispatchers.IO) {
                SendMessageToRoomAction(this@ChatRoomViewModel, roomId, message)()
            }
        }
    }

    fun hideMessageForMe(msgId: String) {
        val roomId = _roomId.value ?: return
        viewModelScope.launch {
            UnsendMessageFlow(this@ChatRoomViewModel, msgId, roomId).run()
        }
    }

    /**
     * Unlike the other actions, this one launches even when the room id is null and passes the
     * null on.
     */
    fun removeRoomLimit() {
        val roomId = _roomId.value
        viewModelScope.launch {
            RoomRequestCollector(this@ChatRoomViewModel, roomId).collect()
        }
    }

    fun deleteMessage(message: MessageReceived) {
        _roomId.value?.let {
            viewModelScope.launch(Dispatchers.IO) {
                MessageDeleter(this@ChatRoomViewModel, it, message)()
            }
        }
    }

    fun blockUser(usrUid: Int) {
        viewModelScope.launch {
            ChatRoomLoader(this@ChatRoomViewModel, usrUid)()
        }
    }

    fun deleteStickers(sticker: StickerMessageReceived) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteStickerMessagesLambda(this@ChatRoomViewModel, sticker)()
        }
    }

    fun sendEventLog(event: FragmentLogEvent) {
        appContext.logEvent(event.name, event.params)
    }

    /**
     * The boolean handed to the resolver is true whenever a block requester is recorded for the
     * room.
     */
    val buttonAction: StateFlow<RoomAction?> = combine(
        room,
        userRepository.friendList.asFlow(),
        userRepository.nearbyDatingUsers.asFlow(),
        blockingRequester,
        isDatingRoom,
    ) { roomPreviewItem: RoomPreviewItem?,
        friendList: Map<Int, AgentProfile>?,
        nearbyDatingUsers: List<DatingUser>?,
        blockingRequester: String?,
        isDatingRoom: Boolean ->
        RoomActionResolver(roomPreviewItem, friendList, nearbyDatingUsers, blockingRequester != null, isDatingRoom).resolve()
    }.stateIn(viewModelScope, WhileSubscribed(5000), null)

    fun getFriendsProfile(usrUid: Int): AgentProfile? {
        return userRepository.friendList.value?.get(usrUid)
    }

    val premiumProductId get() = iapRepository.premiumProductId

    /**
     * A cold flow that emits null until an agent with that profile id appears in
     * friendsWithStatus.
     */
    fun getPMAgent(uid: Int): Flow<AgentSharedData?> {
        return userRepository.friendsWithStatus.map { agentSharedDataList ->
            agentSharedDataList?.find { it.profile.id == uid }
        }
    }

    /**
     * The inner cachedIn keeps loaded pages when room or the limit state re-emits, so only the
     * transform runs again. The outer cachedIn shares the transformed pages. Each call builds a
     * new pipeline.
     */
    fun getRoomMessagesWithCursors(roomId: String): Flow<PagingData<MessageUiModel>> {
        return combine(
            chatRepository.getRoomMessage(roomId).cachedIn(viewModelScope),
            room,
            isLimitedChatRoom
        ) { pagingData: PagingData<MessageReceived>, room: RoomPreviewItem?, isLimitedRoom: Boolean ->
            // Each page item gets this room id before the separators and headers are added.
            ChatPagingTransformer(this, roomId)(pagingData.map { it.copy(roomId = roomId) }, room, isLimitedRoom)
        }.flowOn(Dispatchers.IO).cachedIn(viewModelScope)
    }

    enum class ChatErrorType {
        MISSING_ARGS,
        CANNOT_GET_ROOM_ID,
        LOAD_ROOM_ID_FAIL,
        BLOCK_FAIL
    }

    companion object {
        private const val TAG = "ChatRoomViewModel"
        private const val ERR_MISSING_UID = "MissingUID"
        private const val DATE_SEPARATOR_SHOW_TIME_INTERVAL = 3600000L
    }

    fun sendTypingMessage() {
        // A signal is dropped when less than 2000 ms have passed. For example, with a stored
        // timestamp of 10000 and a current time of 11500, the gap is 1500 and the method returns.
        val currentTimestamp = System.currentTimeMillis()
        if (currentTimestamp - lastIsTypingMessageTimestamp < 2000) return

        // The typing payload carries type "typing" with empty text. Nothing is sent when no room
        // id is set.
        val roomId = _roomId.value ?: return
        val payload = SendEphemeralMessagePayload(
            to = roomId, contents = MessageContent(
                type = "typing", text = ""
            )
        )
        viewModelScope.launch {
            sendEphemeralMessage(payload)
        }
    }

    fun queryMediaFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            MediaFilesLoader(this@ChatRoomViewModel).load()
        }
    }

    /**
     * The new height feeds botPanelPadding, which takes the larger of the two sheets.
     */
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
            sendSelectedMediaMessage(toUid)
        }
    }

    fun sendMessage(messageToSend: MessageToSend, toUid: Int?) {
        // The room id and content are read on the calling thread before the switch to
        // Dispatchers.IO, so a later room change does not redirect this message.
        val roomId = _roomId.value
        val messageContent = messageToSend.toMessageContent()
        viewModelScope.launch(Dispatchers.IO) {
            // An existing room takes precedence. Without one, a room with toUid is created first.
            sendRoomMessage(roomId, this@ChatRoomViewModel, messageContent, toUid)
        }
    }

}
