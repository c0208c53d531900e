/*
 * Filters the repository's chat room LiveData by a search query and exposes the result as a
 * StateFlow, from which a loading flag derives two booleans for the sheet's empty state. With an
 * empty query every room that has a member with a non-null name passes, since any string contains
 * the empty string. Deletion and refresh hand this view model to RoomListLoadLambda and
 * RoomListBottomSheetRefreshCoroutine inside viewModelScope. Every derived flow keeps its upstream
 * for five seconds after its last collector leaves.
 */
package com.drasaren.tomodoko.ui.chat

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class RoomListBottomSheetViewModel(application: Application) : BaseAndroidViewModel(application) {

    val _deleteRoomEvent = SingleLiveEvent<DeleteRoomResult>()
    val deleteRoomEvent: LiveData<DeleteRoomResult> = _deleteRoomEvent

    val _isChatRoomLoading = MutableStateFlow(false)
    val searchQuery = MutableStateFlow("")

    /**
     * Setting the StateFlow re-runs the room filter, except when the new query equals the current
     * one, because StateFlow drops equal values.
     */
    val search: (String) -> Unit = {
        searchQuery.value = it
    }

    // Keeps only rooms with at least one member whose name contains the query (case-insensitive)
    val roomListFlow: StateFlow<List<RoomPreviewItem>?> = combine(
        searchQuery,
        chatRepository.chatRoomList.asFlow()
    ) { query, rooms ->
        rooms?.filter { room -> room.members.any { it.props.name?.lowercase()?.contains(query.lowercase()) == true } }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * True only while loading with a null or empty list, e.g. loading with [] gives true. The
     * refresh option below is its counterpart when not loading, so both are false once rooms
     * exist.
     */
    val shouldShowLoadingMessage = combine(
        _isChatRoomLoading,
        roomListFlow
    ) { isLoading, rooms ->
        isLoading && rooms.isNullOrEmpty()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val shouldShowRefreshOption = combine(
        _isChatRoomLoading,
        roomListFlow
    ) { isLoading, rooms ->
        !isLoading && rooms.isNullOrEmpty()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    fun deleteRoomForMe(roomPreviewItem: RoomPreviewItem) {
        val roomId = roomPreviewItem.roomId
        // Returns without launching when the room has no last messages, and otherwise uses the
        // first entry's id.
        val lastMessageId = roomPreviewItem.lastMessages.firstOrNull()?.msgId ?: return

        viewModelScope.launch {
            RoomListLoadLambda(this@RoomListBottomSheetViewModel, roomId, lastMessageId)()
        }
    }

    fun updateRoomList() {
        // The refresh coroutine runs on the IO dispatcher rather than the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            RoomListBottomSheetRefreshCoroutine(this@RoomListBottomSheetViewModel)()
        }
    }

    companion object {
        private const val TAG = "RoomListBottomSheetViewModel"
    }
}
