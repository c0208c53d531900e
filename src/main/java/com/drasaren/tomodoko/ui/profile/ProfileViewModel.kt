/*
 * Exposes profile-screen state to the UI by turning repository LiveData and flows into StateFlow
 * or LiveData. It also starts profile actions as coroutines: delete, block and unblock,
 * invitations, and list loads. Derived UI models are built with combine and held with stateIn in
 * viewModelScope, and each stops its upstream five seconds after its last collector leaves. The
 * view-history red dot compares the repository's current view count with a count and timestamp
 * kept in shared preferences. Property initializers and the init block run in declaration order,
 * so each property must be declared after anything it reads.
 */
package com.drasaren.tomodoko.ui.profile

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCacheDao
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.FriendListResponse
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistorySummary
import com.drasaren.tomodoko.utility.SharedPreferenceIntLiveData
import com.drasaren.tomodoko.utility.SharedPreferenceLongLiveData
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * targetProfile is read only by friendAgentStatus, and when it is null that flow stays null.
 */
class ProfileViewModel(application: Application, targetProfile: ShortProfile? = null) : BaseAndroidViewModel(application) {
    
    companion object {
        private const val TAG = "ProfileViewModel"
    }

    val specialLandmarkList: LiveData<List<UserLocationsResult>?> = userRepository.specialLandmarkList
    val picEditEvent: LiveData<PicEditEvent> = userRepository.profilePicEditEvent

    /**
     * Both values fall back to -1 when the preference key is absent, so until something is stored
     * any non-negative view count exceeds the stored count.
     */
    private val viewHistoryLastUpdatedTimestamp = SharedPreferenceLongLiveData(mainSharedPref, VIEW_HISTORY_LAST_UPDATED_TIMESTAMP, -1L)
    private val viewHistoryLastCount = SharedPreferenceIntLiveData(mainSharedPref, VIEW_HISTORY_LAST_COUNT, -1)

    /**
     * True only when a new count exists, is greater than the stored count, and more than 86400000
     * ms (24 hours) have passed since the stored timestamp. For example, with a stored count of 3
     * at time T and a new count of 5, it is false at T + 1 hour and true at T + 25 hours. A null
     * count always gives false.
     */
    private val showViewHistoryRedDot: StateFlow<Boolean> = combine(
        viewHistoryLastUpdatedTimestamp.asFlow(),
        viewHistoryLastCount.asFlow(),
        userRepository.historyViewCount.asFlow()
    ) { lastViewedTimestamp, lastViewedCount, newViewCount ->
        newViewCount != null && newViewCount > lastViewedCount && System.currentTimeMillis() - lastViewedTimestamp > 86400000
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * combine waits until all five sources have emitted before building a model, so the
     * placeholder initial value is shown until then. A new ViewHistoryCombiner is created for
     * every emission.
     */
    val viewHistoryAndPopsJointFlow: StateFlow<ViewHistoryAndPopsJointUiModel> = combine(
        userRepository.userProperty.asFlow(),
        userRepository.historyViewCount.asFlow(),
        popsRepository.popsCount.asFlow(),
        userRepository.friendList.asFlow(),
        showViewHistoryRedDot
    ) { userProperty, historyViewCount, popsCount, friendList, showRedDot ->
        ViewHistoryCombiner(this)(userProperty, historyViewCount, popsCount, friendList, showRedDot)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ViewHistoryAndPopsJointUiModel(ViewHistorySummary(true, null), null, null, false))

    /**
     * This block must stay below showViewHistoryRedDot's declaration, or the collector would start
     * on a field that is still null.
     */
    init {
        // Keeps the red dot state subscribed for the lifetime of the view model
        viewModelScope.launch {
            showViewHistoryRedDot.collect()
        }
    }

    /**
     * The underscore-prefixed sources are public and writable from outside, while the screen
     * observes the read-only LiveData beside each one.
     */
    val _invitationSendingResult = SingleLiveEvent<InvitationSendingResult>()
    val invitationSendingResult: LiveData<InvitationSendingResult> = _invitationSendingResult
    val _unblockCheckAgent = SingleLiveEvent<AgentProfile>()
    val unblockCheckAgent: LiveData<AgentProfile> = _unblockCheckAgent

    val userProperty: LiveData<AgentProfile?> = userRepository.userProperty

    /**
     * A null status icon maps to a null status.
     */
    val selfPersonalStatus: LiveData<PersonalStatus?> = userRepository.selfStatusIcon.map { statusIcon ->
        statusIcon?.getPersonalStatus()
    }
    val friendsWithStatus: LiveData<List<AgentSharedData>?> = userRepository.friendsWithStatus.asLiveData()
    val membership: LiveData<Membership?> = userRepository.membership

    /**
     * This must be declared before yourWorldFlow, whose initializer reads it.
     */
    private val visitedCountryDao: VisitedCountryCacheDao =
        CacheDatabase.getInstance(appContext).visitedCountryDao()
    /**
     * Holds null until a result pair is set.
     */
    val _friendListResult = MutableStateFlow<Pair<FriendListResponse?, Int?>?>(null)
    val friendListResult: StateFlow<Pair<FriendListResponse?, Int?>?> = _friendListResult

    val _blockUserResult = SingleLiveEvent<BlockUserResult>()
    val blockUserResult: LiveData<BlockUserResult> = _blockUserResult
    val _deleteFriendResult = SingleLiveEvent<Int>()
    val deleteFriendResult: LiveData<Int> = _deleteFriendResult

    
    /**
     * Posts 200 on success and the error code otherwise.
     */
    fun deleteFriend(uid: Int) {
        // The launch is tied to viewModelScope, so the request is cancelled if this view model is
        // cleared before it finishes, unlike blockUser.
        viewModelScope.launch { deleteRelationLambda(uid) }
    }

    /**
     * 用來給 YOUR WORLD 使用
     */
    val yourWorldFlow: StateFlow<YourWorldUiModel> = combine(
        userRepository.selfAgent,
        userRepository.aLLUserLocations.asFlow(),
        visitedCountryDao.visitedCountriesFlow()
    ) { selfAgent, allUserLocations, countryList ->
        // 用來給 YOUR WORLD 排序
        YourWorldUiModel(allUserLocations?.size, countryList.size)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), YourWorldUiModel(null, null))

    fun getALLUserLocations(allUnknown: Boolean = true) {
        viewModelScope.launch {
            UserLocationsCollector(this@ProfileViewModel, allUnknown).run()
        }
    }

    /**
     * Each time the friend list emits, this looks up the friend whose profile id equals
     * targetProfile's id. A null list or no match yields null. The search runs on Dispatchers.IO
     * through flowOn.
     */
    val friendAgentStatus: StateFlow<AgentSharedData?> = userRepository.friendsWithStatus.map { agents ->
        if (targetProfile == null) {
            null
        } else {
            agents?.find { agent -> agent.profile.id == targetProfile.id }
        }
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun getFriendList(uid: Int) {
        // Unlike the other launches here, this one runs on Dispatchers.IO instead of
        // viewModelScope's default main dispatcher.
        viewModelScope.launch(Dispatchers.IO) { FriendListLoader(this@ProfileViewModel, uid).run() }
    }

    fun unblockUser(uid: Int) {
        viewModelScope.launch {
            ProfileLoader(uid, this@ProfileViewModel)()
        }
    }

    fun sendInvitation(body: UserApiService.InvitationBody) {
        viewModelScope.launch {
            InviteFriendFlowCoroutine(this@ProfileViewModel, body)()
        }
    }

    fun updatePYMK() {
        // Any existing pymk value, even an empty list, makes this call a no-op.
        if (userRepository.pymk.value != null) {
            return
        }
        viewModelScope.launch {
            PersonalStatusCollector(this@ProfileViewModel)()
        }
    }

    fun updateViewHistorySummary() {
        viewModelScope.launch {
            ProfileDataLoader(this@ProfileViewModel).load()
        }
    }

    fun blockUser(uid: Int) {
        // The sheet closes as soon as the block is requested, so the request runs in the repository's scope, which outlives it.
        userRepository.externalScope.launch {
            getFriendListLambda(uid)
        }
    }

}
