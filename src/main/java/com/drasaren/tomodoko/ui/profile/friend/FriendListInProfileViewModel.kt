/*
 * Builds the rows for the friend list in a profile sheet and runs the friend actions started from
 * it. In init, the repository's friends-with-status list, the relation response given at
 * construction and the handles marked through onInvitation are combined on the IO dispatcher into
 * FriendListBuilder rows and a hidden-user count. selfFriendListFlow maps only the repository list
 * into agent rows. Each action launches in viewModelScope, which cancels its work when the view
 * model is cleared, and results reach the UI through one-shot SingleLiveEvent values.
 */
package com.drasaren.tomodoko.ui.profile.friend

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.FriendListResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FriendListInProfileViewModel(
    application: Application, friendListResult: FriendListResponse? = null
) : BaseAndroidViewModel(application) {
    // delete friend
    val _deleteFriendError = SingleLiveEvent<Int>()
    /**
     * Typed as LiveData so that observers of this property cannot post to the event.
     */
    val deleteFriendError: LiveData<Int>
        get() = _deleteFriendError

    // block user
    val _blockUserResult = SingleLiveEvent<BlockUserResult>()
    val blockUserResult: LiveData<BlockUserResult>
        get() = _blockUserResult

    @JvmField val _invitationSendingResult = SingleLiveEvent<InvitationSendingResult>()
    val invitationSendingResult: LiveData<InvitationSendingResult>
        get() = _invitationSendingResult

    // unblock user
    val _unblockCheckAgent = SingleLiveEvent<AgentProfile>()
    val unblockCheckAgent: LiveData<AgentProfile>
        get() = _unblockCheckAgent


    private val friendsWithStatusFlow: Flow<List<AgentSharedData>?> =
        userRepository.friendsWithStatus

    /**
     * This is a read-only StateFlow, so the response passed at construction never changes here,
     * and null keeps the combined result empty.
     */
    private val friendListResultFlow: StateFlow<FriendListResponse?> =
        MutableStateFlow(friendListResult)

    /**
     * This set holds the same handles as selectedHandleFlow; the set can be read at once, while
     * the flow makes the combine run again.
     */
    val selectedHandle = mutableSetOf<String>()
    /**
     * It is assigned in init because the lambda captures the local selectedHandleFlow.
     */
    val onInvitation: (String) -> Unit
    /**
     * The pair holds the rows and the hidden-user count.
     */
    val friendRelationListFlow: StateFlow<Pair<List<FriendListUiModel>?, Int?>>

    val selfFriendListFlow: StateFlow<List<FriendListUiModel>?>


    init {
        // StateFlow skips equal values, so adding a handle that is already present does not
        // rebuild the list.
        val selectedHandleFlow: MutableStateFlow<Set<String>> = MutableStateFlow(setOf())
        onInvitation = {
            selectedHandle += it
            selectedHandleFlow.value += it
        }
        val filterForSplitTheFriendListFlow =
            combine(friendsWithStatusFlow, friendListResultFlow, selectedHandleFlow) { friendsWithStatus, relation, selectedHandles ->
                // (null, null) until the relation response is present; otherwise a title row and
                // the sorted agents, with the hidden user count.
                FriendListBuilder().build(friendsWithStatus, relation, selectedHandles)
            }.flowOn(Dispatchers.IO)


        // WhileSubscribed(5000) keeps the combine running for 5 seconds after the last collector
        // leaves, so a quick re-subscribe does not rebuild it; null to null matches the builder's
        // empty result.
        friendRelationListFlow = filterForSplitTheFriendListFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null to null)

        // A null list stays null so that collectors can skip it.
        selfFriendListFlow = userRepository.friendsWithStatus.map { agentSharedDataList ->
                agentSharedDataList?.map {
                    FriendListUiModel.AgentItem(it)
                }
            }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }

    fun blockUser(uid: Int) {
        viewModelScope.launch {
            FriendRelationLoader(this@FriendListInProfileViewModel, uid).load()
        }
    }

    // delete friend
    fun deleteFriend(uid: Int) {
        viewModelScope.launch {
            deleteRelationFlow(uid)
        }
    }

    fun recordViewProfileHistory(uid: Int, action: String) {
        // Without the opt-in, it returns before launching anything, so no history is sent.
        if (!userRepository.isViewHistoryOptIn) return
        viewModelScope.launch {
            recordViewHistoryFlow(uid, action)
        }
    }


    fun sendInvitation(body: UserApiService.InvitationBody) {
        viewModelScope.launch {
            inviteFriendFlow(body)
        }
    }

    fun unblockUser(uid: Int) {
        viewModelScope.launch {
            unblockUserFlow(uid)
        }
    }

    companion object {
        private const val TAG = "FriendProfileListViewModel"
    }
}
