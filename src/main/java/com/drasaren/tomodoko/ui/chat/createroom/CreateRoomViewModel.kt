/*
 * Drives a screen for choosing friends to start a chat room. A search query and a set of selected
 * ids are held in two state flows, combined into a UI state, and used to filter the repository's
 * friend list into checkable rows and a summary of checked members. Room creation reads
 * selectedUids rather than the selected flow.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.ChatRoomItem
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CreateRoomViewModel(application: Application) : BaseAndroidViewModel(application) {

    internal val _roomNavigateEvent = SingleLiveEvent<ChatRoomItem>()
    val roomNavigateEvent: LiveData<ChatRoomItem> = _roomNavigateEvent
    internal val selectedUids = mutableSetOf<Int>()

    private val query = MutableStateFlow("")
    private val selected = MutableStateFlow(setOf<Int>())
    /**
     * Each action launches its own coroutine in viewModelScope, so the caller returns before
     * UiActionHandler has handled it.
     */
    val takeAction: (action: CreateRoomUiAction) -> Unit = { action ->
        viewModelScope.launch {
            UiActionHandler(action, query, this@CreateRoomViewModel, selected).handle()
        }
    }
    /**
     * The upstream stays active for five seconds after the last collector leaves, so a short gap
     * such as a rotation does not restart it.
     */
    val state: StateFlow<CreateRoomUiState> = query
        .combine(selected) { query, selected ->
            query to selected
        }
        .map { (query, selected) ->
            CreateRoomUiState(
                query = query,
                selected = selected
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = CreateRoomUiState()
        )

    /**
     * flatMapLatest cancels the previous search whenever the query or selection changes, so only
     * rows for the newest state are emitted.
     */
    val friendListFlow: Flow<List<CreateRoomMemberUiModel>?> = state
        .flatMapLatest { state ->
            searchFriend(
                query = state.query,
                selected = state.selected
            )
        }
    /**
     * A null friend list becomes an empty list. A loaded list with nothing checked yields a single
     * title card. With three friends and one checked, it yields one MemberItem.
     */
    val selectedMemberFlow = friendListFlow
        .map { friendList ->
            friendList
                ?.filter { it.isChecked }
                ?.let { checkedFriendProfiles ->
                    if (checkedFriendProfiles.isEmpty()) {
                        listOf(SelectedMemberUiModel.TitleItem(R.string.title_card_notice_add_friend))
                    } else {
                        checkedFriendProfiles.map { SelectedMemberUiModel.MemberItem(it.profile) }
                    }
                }
                ?: emptyList()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    private fun searchFriend(query: String, selected: Set<Int>) = userRepository
        .friendsWithStatus
        .map { friendList ->
            friendList
                ?.filter {
                    // Matching is a case-insensitive substring test, so the query "Ann" matches
                    // the name "joanna".
                    it.profile.name.toString().lowercase(Locale.ROOT)
                        .contains(query.lowercase(Locale.ROOT))
                }
                ?.map { friend ->
                    CreateRoomMemberUiModel(
                        profile = friend.profile,
                        isChecked = selected.contains(friend.profile.id)
                    )
                }
        }

    fun createRoom() {
        // The set is copied before launching, so later edits to selectedUids do not change this
        // creation run.
        val selectedList = selectedUids.toList()
        viewModelScope.launch {
            RoomCreationRunner(selectedList, this@CreateRoomViewModel).run()
        }
    }

    /**
     * The created room is fetched from the realtime server before the room opens.
     */
    fun getCreatedRoom(roomId: String) {
        viewModelScope.launch {
            RoomCreationCollector(this@CreateRoomViewModel, roomId).start()
        }
    }

    companion object {
        private const val TAG = "CreateRoomViewModel"
    }
}
