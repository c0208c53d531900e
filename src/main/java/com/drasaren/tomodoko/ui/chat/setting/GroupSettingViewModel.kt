/*
 * Backs a group chat settings screen. It picks the current room by id from the repository's room
 * list and builds a member list with a count header. It also builds a friend picker that filters
 * friends by a search query, leaves out people already in the room and marks the selected uids.
 * The selected picks feed a separate selected-members list. Adding members, renaming the room and
 * leaving it are each launched as a coroutine in viewModelScope, with outcomes reported through
 * single-delivery LiveData events.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TaggedCallback
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomMemberUiModel
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiAction
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiState
import com.drasaren.tomodoko.ui.chat.createroom.SelectedMemberUiModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class GroupSettingViewModel(application: Application) :
    BaseAndroidViewModel(application) {
    /**
     * Until this is set, the room lookup matches only a preview whose roomId is null, so room and
     * roomMembers stay empty in practice.
     */
    val roomId: MutableStateFlow<String?> = MutableStateFlow(null)
    val inputs: MutableStateFlow<String> = MutableStateFlow("")
    val selectedUidFlow: MutableStateFlow<Set<Int>> = MutableStateFlow(emptySet())

    val _roomPropEditResult = SingleLiveEvent<Boolean>()
    val roomPropEditResult: LiveData<Boolean> = _roomPropEditResult
    val _leaveRoomEvent = SingleLiveEvent<String>()
    val leaveRoomEvent: LiveData<String> = _leaveRoomEvent

    val onInputChanged: (String) -> Unit = GroupSettingInputHandler(this, 0)

    val setRoomId: (String) -> Unit = GroupSettingInputHandler(this, 1)

    // Get friend list
    private val _editMemberQueryFlow = MutableStateFlow("")
    val editMemberAction: (CreateRoomUiAction) -> Unit = TaggedCallback(8, this, _editMemberQueryFlow)

    /**
     * Any change to either the query or the selection emits a new state. WhileSubscribed(5000)
     * keeps the upstream running for five seconds after the last collector leaves.
     */
    private val editMemberState: StateFlow<CreateRoomUiState> =
        combine(_editMemberQueryFlow, selectedUidFlow) { query, selected ->
            CreateRoomUiState(query, selected)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            CreateRoomUiState()
        )

    /**
     * transformLatest cancels the previous search flow whenever the state changes, so only the
     * newest query and selection produce results.
     */
    val friendListFlow: Flow<List<CreateRoomMemberUiModel>?> = editMemberState.transformLatest {
        val flow = searchFriend(it.query, it.selected)
        emitAll(flow)
    }

    /**
     * If two friends are checked, this gives two MemberItems. If none are checked, it gives a
     * single placeholder TitleItem. A null friend list gives an empty list.
     */
    val selectedMemberFlow: StateFlow<List<SelectedMemberUiModel>> = friendListFlow.map { friends ->
        if (friends == null) return@map emptyList<SelectedMemberUiModel>()
        val selectedMembers =
            friends.filter { friend -> friend.isChecked }
                .map { friend -> SelectedMemberUiModel.MemberItem(friend.profile) }
        if (selectedMembers.isNotEmpty()) {
            selectedMembers
        } else {
            listOf(SelectedMemberUiModel.TitleItem(R.string.search_friend_selected_members_placeholder))
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    private fun searchFriend(
        query: String,
        selected: Set<Int>
    ): Flow<List<CreateRoomMemberUiModel>?> =
        userRepository.friendsWithStatus.map { listIncludeDisplayStatus ->
            listIncludeDisplayStatus
                ?.filter {
                    // The match is a case-insensitive substring test, so an empty query keeps
                    // every friend.
                    it.profile.name.toString().lowercase()
                        .contains(query.lowercase())
                }
                ?.filterNot { profileWithInfo ->
                    roomMembers.value.filterIsInstance<GroupMemberUiModel.MemberItem>()
                        .any { it.prop.uid == profileWithInfo.profile.id }
                }
                ?.map {
                    CreateRoomMemberUiModel(
                        profile = it.profile,
                        isChecked = selected.contains(it.profile.id),
                    )
                }
        }

    val room: StateFlow<RoomPreviewItem?> =
        combine(roomId, chatRepository.chatRoomList.asFlow()) { roomId, roomPreviewList ->
            roomPreviewList?.firstOrNull { it.roomId == roomId }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    val roomMembers: StateFlow<List<GroupMemberUiModel>> =
        room.map { room ->
            room?.members?.sortedBy {
                // The current user gets sort key 0 and so comes before any positive uid. With my
                // uid 7 and members 3, 9 and 7, the order becomes 7, 3, 9.
                if (it.props.uid == SharedPrefUtils.getUID()) 0 else it.props.uid
            }?.map {
                GroupMemberUiModel.MemberItem(it.props)
            }?.toMutableList<GroupMemberUiModel>() ?: mutableListOf()
        }.map {
            // The count is taken before the header is inserted, so it covers members only. Three
            // members give TitleItem(3) followed by three items. A missing room gives just
            // TitleItem(0).
            val count = it.count()
            it.apply {
                add(
                    0,
                    GroupMemberUiModel.TitleItem(count)
                )
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    /**
     * Whitespace-only input also counts as blank.
     */
    val inputIsBlank
        get() = inputs.value.isBlank()

    fun addGroupMembers() {
        val uidSet = selectedUidFlow.value
        // An empty selection launches nothing.
        if (uidSet.isNotEmpty()) {
            viewModelScope.launch(block = EditRoomMembersCoroutine(this, uidSet))
        }
    }

    fun editRoomTitle() {
        viewModelScope.launch(block = EditRoomTitleCoroutine(this))
    }

    fun leaveGroupRoom() {
        viewModelScope.launch(block = LeaveRoomCoroutine(this))
    }

    companion object {
        private const val TAG = "GroupSettingViewModel"
    }
}
