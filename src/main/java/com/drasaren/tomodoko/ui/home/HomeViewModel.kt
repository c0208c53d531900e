/*
 * Backs the home map screen, which shows either a friend map or a dating map. Repository LiveData
 * and flows are combined into StateFlows that the screen collects, and most visibility flags, the
 * title, the agents and the landmarks depend on the dating-map flag and on the focused marker or
 * agent. Focus is held in a private UID that focusOnAgentWithUID posts and stopFocusAgent clears;
 * focusedAgent, the cursor index and the next and previous buttons are derived from it. Actions
 * launch coroutines in viewModelScope, mostly handing the work to helper classes given this view
 * model, and report back through single events or callbacks. The dating-map flag is written to the
 * saved state when the view model is cleared and read back when it is created.
 */
package com.drasaren.tomodoko.ui.home

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.data.user.ServerMessage
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.data.dating.DatingUserFilter
import com.google.gson.Gson
import com.drasaren.tomodoko.data.RequestErrorBody
import com.drasaren.tomodoko.utility.MembershipUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * View model of the home map. The mutable holders whose names start with an underscore are public,
 * so any code holding the view model can write them. Property initializers and the init block run
 * top to bottom, so the lambdas that init calls are already set when it runs.
 */
class HomeViewModel(
    application: Application,
    val savedStateHandle: SavedStateHandle
) : BaseAndroidViewModel(application) {

    /**
     * The dating-map flag. toDatingMap writes it, init restores it and onCleared saves it.
     */
    val _isDatingMap = MutableStateFlow(false)
    val isDatingMap: StateFlow<Boolean> = _isDatingMap

    /**
     * The marker the user has focused, or null when none is focused. focusOnMarker sets it and
     * toDatingMap clears it.
     */
    val _focusedClusterItem = MutableStateFlow<ClusterItem?>(null)

    val filterManager by lazy { DatingAgentFilterManager.getInstance(application) }
    /**
     * Written only by onCameraIdle.
     */
    var cameraPosition: CameraPosition? = null
        private set
    var markerCoarseDiff: Pair<Double, Double>? = null
    /**
     * The position used by the last nearby dating request, kept for the 10-metre check in
     * getNearbyDatingUsers.
     */
    var lastGetNearbyUserLocation: LatLng? = null
    val _isFocusedOnAgentCluster = MutableStateFlow(false)
    val specialLandmarkList: LiveData<List<UserLocationsResult>?> = userRepository.specialLandmarkList
    private val statusUpdateManager by lazy { StatusUpdateManagerV2.getInstance(application) }

    val _shouldBlockUIs = MutableStateFlow(false)
    val shouldBlockUIs: StateFlow<Boolean> = _shouldBlockUIs

    /**
     * Carries the uid that moveToNext and moveToPrevious step to.
     */
    val _focusOnAgentEvent = SingleLiveEvent<Int>()
    val focusOnAgentEvent: LiveData<Int> = _focusOnAgentEvent

    /**
     * True between startMapTransition and onMapTransitionFinished. It is one of the inputs of
     * displayingAgents.
     */
    val _isDuringMapTransition = MutableStateFlow(false)

    val _firstTimeEvent = SingleLiveEvent<FirstTimeEvent>()
    val firstTimeEvent: LiveData<FirstTimeEvent> = _firstTimeEvent

    val _coarseLocation = MutableLiveData<String?>(null)

    /**
     * Set one second after onMapReady. isMapReady and isToDatingMapReady both read it.
     */
    val _isMapReady = MutableStateFlow(false)

    /**
     * The single source of the agent focus, where null means no agent is focused. focusedAgent,
     * currentAgentIdx and the cursor buttons all derive from it.
     */
    private val _focusAgentUID = MutableLiveData<Int?>(null)

    val _unblockCheckAgent = SingleLiveEvent<AgentProfile>()

    val userProperty: LiveData<AgentProfile?> = userRepository.userProperty
    val pendingInvitationCount: LiveData<Int> = userRepository.pendingInvitationCount
    val isSetStayLocationSuccessful: LiveData<Boolean> = userRepository.isSetStayLocationSuccessful
    val serverMessage: LiveData<ServerMessage> = userRepository.serverMessage
    val unblockCheckAgent: LiveData<AgentProfile> = _unblockCheckAgent
    val isDeleteStaySuccessful: LiveData<Pair<String, Boolean>> = userRepository.isDeleteStaySuccessful
    val isDeletePlaceSuccessful: LiveData<Boolean> = userRepository.isDeletePlaceSuccessful
    val popsCount: LiveData<Int?> = popsRepository.popsCount
    val familyInvitations: StateFlow<List<PopupToAcknowledge>?> = userRepository.familyInvitationPopups
    val familyExpiredPopups: StateFlow<List<PopupToAcknowledge>?> = userRepository.familyPlanExpiredPopups
    /**
     * Mirrors the repository membership. WhileSubscribed(5000) keeps the upstream collected for 5
     * seconds after the last collector leaves, so a brief gap does not restart it. The value is
     * null until the first emission. The other stateIn calls below use the same policy.
     */
    val membership: StateFlow<Membership?> =
        userRepository.membership.asFlow().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    @JvmField val _invitationSendingResult = SingleLiveEvent<InvitationSendingResult>()
    val invitationSendingResult: LiveData<InvitationSendingResult> = _invitationSendingResult

    val _setFriendNotificationSettingsResult = SingleLiveEvent<Boolean>()
    val setFriendNotificationSettingsResult: LiveData<Boolean> = _setFriendNotificationSettingsResult

    private val _deletePlaceErrorEvent = SingleLiveEvent<Int>() // To expose errors to the UI
    val deletePlaceErrorEvent: LiveData<Int> = _deletePlaceErrorEvent

    val specialPlaceDeletedEvent: LiveData<String> = userRepository.specialPlaceDeletedEvent
    /**
     * Read once when the view model is built. friendList, stayStartAt and canRefer are snapshots,
     * so later repository changes do not reach them. canRefer falls back to false when the
     * repository value is still null.
     */
    val friendList: Map<Int, AgentProfile>? = userRepository.friendList.value
    val stayStartAt: Long? = userRepository.getStayStartAt()
    val canRefer = userRepository.canRefer.value ?: false
    val _profileToPreview = SingleLiveEvent<GetProfileByHandleOrEmailResponse>()
    val profileToPreview: LiveData<GetProfileByHandleOrEmailResponse> = _profileToPreview

    val authState = userRepository.authState.asFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        AuthState.UNKNOWN
    )

    /**
     * The agents shown on the map. Friends, nearby dating users, the dating flag and the
     * transition flag go through AgentListCombiner on IO, and an emission from any of the four
     * recomputes the list. The list is empty until the first result.
     */
    val displayingAgents: StateFlow<List<Agent>> = combine(
        userRepository.friendsWithStatus,
        userRepository.nearbyDatingUsers.asFlow(),
        isDatingMap,
        _isDuringMapTransition
    ) { friends, nearbyDatingUsers, isDatingMap, isDuringMapTransition ->
        AgentListCombiner().combine(friends, nearbyDatingUsers, isDatingMap, isDuringMapTransition)
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    /**
     * The displayed agent whose uid equals the focus UID, or null when none matches. It follows
     * both focus changes and refreshes of displayingAgents, so the focused agent's data stays
     * current.
     */
    val focusedAgent: StateFlow<Agent?> = combine(
        displayingAgents,
        _focusAgentUID.asFlow()
    ) { agents, focusAgentUID ->
        agents.firstOrNull { it.uid == focusAgentUID }
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * The order of the friends with a location, the ones on the map, is the order that next and
     * previous walk through.
     */
    val agentReferList: StateFlow<List<AgentSharedData>?> = userRepository.friendsWithStatus.map {
        // Friends whose status has no location are dropped.
        it?.filter { friend -> friend.status?.location != null }
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * Matched on profile.id. The index is -1 when the focused agent is not a located friend, and
     * null until the list exists.
     */
    val currentAgentIdx: StateFlow<Int?> = combine(
        _focusAgentUID.asFlow(),
        agentReferList
    ) { focusAgentUID, agentList ->
        agentList?.indexOfFirst { it.profile.id == focusAgentUID }
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * Next shows only for an index below the last. With 3 friends (lastIndex 2), idx 0 or 1 shows
     * it, while idx 2 or -1 hides it.
     */
    val isNextCursorButtonVisible =
        combine(currentAgentIdx, agentReferList) { idx, agentList ->
            idx != null && agentList != null && idx in 0 until agentList.lastIndex
        }.flowOn(Dispatchers.IO)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                false
            )

    /**
     * Previous needs an index from 1 up to the last. With 3 friends, idx 1 or 2 shows it, while
     * idx 0 or -1 hides it.
     */
    val isPreviousCursorButtonVisible = combine(
        currentAgentIdx,
        agentReferList
    ) { idx, agentList ->
        idx != null && agentList != null && idx in 1..agentList.lastIndex
    }.flowOn(Dispatchers.IO)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

    /**
     * Looks up the focused agent in agentReferList, using uid 0 when none is focused. It then asks
     * that agent for a fresh location and posts the next friend's uid as a focus event. A null
     * list ends the lambda before the request is made.
     */
    val moveToNext: () -> Unit = moveToNext@{
        val agentUIDFocusingOn = focusedAgent.value?.uid ?: 0
        val idx = agentReferList.value?.indexOfFirst { agent ->
            agent.profile.id == agentUIDFocusingOn
        } ?: return@moveToNext
        requestFocusAgentToUpdate()
        _focusOnAgentEvent.postValue(agentReferList.value?.get(idx + 1)?.profile?.id ?: return@moveToNext)
    }

    /**
     * Mirrors moveToNext but steps to idx - 1. The location request for the current agent is made
     * before the previous friend's uid is posted.
     */
    val moveToPrevious: () -> Unit = moveToPrevious@{
        val agentUIDFocusingOn = focusedAgent.value?.uid ?: 0
        val idx = agentReferList.value?.indexOfFirst { agent ->
            agent.profile.id == agentUIDFocusingOn
        } ?: return@moveToPrevious
        requestFocusAgentToUpdate()
        _focusOnAgentEvent.postValue(agentReferList.value?.get(idx - 1)?.profile?.id ?: return@moveToPrevious)
    }

    /**
     * The pops rewarded-video button needs both a loaded video and the dating map.
     */
    val shouldShowPopsRewardedButton =
        combine(
            appLovinLifecycle.isPopsRewardedVideoLoaded,
            isDatingMap,
        ) { isPopsVideoLoaded, isDatingMap ->
            isPopsVideoLoaded && isDatingMap
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

    /**
     * The ad blocker entry shows only on the dating map, and only once its rewarded video is
     * loaded.
     */
    val shouldShowInterstitialAdBlocker =
        combine(
            appLovinLifecycle.isAdBlockerRewardedVideoLoaded,
            isDatingMap,
        ) { isInterstitialAdBlockerVisible, isDatingMap ->
            isInterstitialAdBlockerVisible && isDatingMap
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

    /**
     * These button flags are plain flows without stateIn, so each collector runs its own combine.
     * Settings show on the dating map when no marker is focused.
     */
    val shouldShowSettingButton = combine(
        isDatingMap,
        _focusedClusterItem,
    ) { isDatingMap, focusedClusterItem ->
        isDatingMap && focusedClusterItem == null
    }

    /**
     * Invitations show on the friend map when no marker is focused.
     */
    val shouldShowInvitationButton = combine(
        isDatingMap,
        _focusedClusterItem,
    ) { isDatingMap, focusedClusterItem ->
        !isDatingMap && focusedClusterItem == null
    }

    /**
     * The profile button shows whenever any marker is focused, on either map.
     */
    val shouldShowProfileButton = _focusedClusterItem.map { focusedClusterItem ->
        focusedClusterItem != null
    }

    val shouldShowLeaderboardButton = combine(
        _focusedClusterItem,
        isDatingMap
    ) { focusedClusterItem, isDatingMap ->
        (focusedClusterItem == null) && isDatingMap
    }

    /**
     * The same flow as isDatingMap. The flows below that read it use it as the dating-map flag.
     */
    val shouldShowDatingTutorialButton: Flow<Boolean> = isDatingMap

    /**
     * Starts from the map type stored in shared preferences. setMapType stores and emits a new
     * one.
     */
    val _mapType = MutableStateFlow(SharedPrefUtils.getMapType())
    val mapType: StateFlow<Int> = _mapType

    /**
     * On the dating map the title is the dating-map string. Otherwise it is the coarse place name,
     * which shows no text while that name is still null.
     */
    val mapTitle: Flow<String> =
        combine(
            shouldShowDatingTutorialButton,
            _coarseLocation.asFlow(),
            ::Pair
        ).map { (isDatingMap, coarseLocation) ->
            if (isDatingMap) {
                getApplication<Application>().getString(R.string.dating_map)
            } else {
                coarseLocation.orEmpty()
            }
        }

    /**
     * The order matters. The flag is set before stopFocusAgent, so switching to the dating map
     * sends no stop request for the old focus, while switching back to the friend map does stop
     * updates for it.
     */
    val toDatingMap: (Boolean) -> Unit = { isSwitching ->
        _isDatingMap.value = isSwitching
        _focusedClusterItem.value = null
        stopFocusAgent()
    }

    /**
     * An agent's own marker keeps the focus that focusOnAgentWithUID has just posted for it: the
     * focus moves from one agent to the next without passing through none. No marker (a stopped
     * landmark focus) leaves the agent focus as it is: Back, a landmark and a cluster stop it.
     */
    val focusOnMarker: (ClusterItem?) -> Unit = { clusterItem ->
        if (clusterItem != null && clusterItem !is Agent) stopFocusAgent()
        _focusedClusterItem.value = clusterItem
    }

    /**
     * Any cluster tap drops the agent focus first, then records whether the cluster was an agent
     * cluster.
     */
    val focusOnAgentCluster: (Boolean) -> Unit = { isCluster ->
        stopFocusAgent()
        _isFocusedOnAgentCluster.value = isCluster
    }

    val blockAllUIs: (Boolean) -> Unit = { shouldBlock ->
        _shouldBlockUIs.value = shouldBlock
    }

    /**
     * While this flag is true, displayingAgents is recomputed with the transition flag set.
     * onMapTransitionFinished clears it.
     */
    val startMapTransition: () -> Unit = {
        _isDuringMapTransition.value = true
    }

    /**
     * Ending a transition refreshes the agents and asks for nearby dating users, which does
     * nothing on the friend map. On the dating map it also clears the agent focus.
     */
    val onMapTransitionFinished: () -> Unit = {
        _isDuringMapTransition.value = false
        getNearbyDatingUsers()
        if (isDatingMap.value) stopFocusAgent()
    }

    /**
     * Landmarks are hidden on the dating map. shareIn with replay 0 keeps no last value, so a
     * collector that starts late waits for the next emission.
     */
    val displayingLandmarks: SharedFlow<List<UserLocationsResult>> = combine(
        shouldShowDatingTutorialButton,
        specialLandmarkList.asFlow(),
        ::Pair
    ).map { (isDatingMap, landmarkList) ->
        if (isDatingMap) emptyList() else landmarkList.orEmpty()
    }.flowOn(Dispatchers.IO).shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        0
    )

    /**
     * The people-you-may-know list is rebuilt from pymk, the own profile and membership whenever
     * any one of them changes.
     */
    val pymkList: StateFlow<List<AgentListUiModel>> = combine(
        userRepository.pymk.asFlow(),
        userProperty.asFlow(),
        membership
    ) { pymk, userProperty, membership ->
        PymkListBuilderLambda(pymk, userProperty, membership)()
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    /**
     * The screen-based cluster algorithm is chosen on the dating map or when more than 100 agents
     * are shown. For example, 101 agents selects it and exactly 100 does not.
     */
    val shouldUseScreenBasedClusterAlgorithm = combine(
        shouldShowDatingTutorialButton,
        displayingAgents,
    ) { isDatingMap, agentList ->
        isDatingMap || agentList.size > 100
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    /**
     * Pairs the focused agent's profile with the dating flag. A change to the own profile only
     * triggers a recomputation; its value is not used.
     */
    val profileToOpen: StateFlow<Pair<AgentProfile?, Boolean>> = combine(
        focusedAgent,
        userRepository.userProperty.asFlow(),
        shouldShowDatingTutorialButton
    ) { agent, _, isDatingMap ->
        Pair(agent?.profile, isDatingMap)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        Pair(null, false)
    )

    val selfProfileToOpen: StateFlow<Pair<AgentProfile?, Boolean>> = combine(
        userRepository.userProperty.asFlow(),
        shouldShowDatingTutorialButton
    ) { userProperty, isDatingMap ->
        Pair(userProperty, isDatingMap)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        Pair(null, false)
    )

    /**
     * False while the own profile is null.
     */
    val isViewHistoryEnabled: LiveData<Boolean> = userProperty.map {
        it?.isViewHistoryEnabled ?: false
    }

    /**
     * The subscription switch must be exactly true, with null counting as off. The membership must
     * not be subscribed, the friend map must be shown and no marker may be focused.
     */
    val isSubscribeButtonVisible = combine(
        userRepository.membership.asFlow(),
        userRepository.isSubscriptionEnabled.asFlow(),
        shouldShowDatingTutorialButton,
        _focusedClusterItem
    ) { membership, isSubscriptionEnabled, isDatingMap, focusedClusterItem ->
        isSubscriptionEnabled == true && !with(MembershipUtils) { membership.hasSubscribed() } &&
                !isDatingMap && focusedClusterItem == null
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    /**
     * Before the first emission the button shows a connected state with 0 unread messages.
     */
    val messageButtonState = combine(
        chatRepository.unreadMessageCount,
        userRepository.rtsConnectState.asFlow()
    ) { unreadMessageCount, rtsConnectState ->
        MessageButtonUiModel(rtsConnectState, unreadMessageCount)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        MessageButtonUiModel(RealtimeServerState.CONNECTED, 0)
    )

    /**
     * The dating flag's value is discarded; only the repository agent is passed on.
     */
    val selfAgent: StateFlow<Agent?> = combine(
        userRepository.selfAgent,
        shouldShowDatingTutorialButton
    ) { agent, _ ->
        agent
    }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The own precise marker shows only on the dating map. On the friend map the value is null.
     */
    val selfPreciseLocationMarkerPosition: StateFlow<LatLng?> = combine(
        userRepository.selfAgent,
        shouldShowDatingTutorialButton
    ) { agent, isDatingMap ->
        if (isDatingMap) agent?.position else null
    }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Ready means the map has reported ready and a current location is known.
     */
    val isMapReady: StateFlow<Boolean> = combine(
        _isMapReady,
        userRepository.currentLocation.asFlow(),
        ::Pair
    )
        .map { (isMapReady, currentLocation) -> isMapReady && currentLocation != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val subscribeSuccessEvent: LiveData<Membership> = iapRepository.subscribeSuccessEvent

    /**
     * Holds at most one prompt page, and is null until setRandomizedPromptPage emits.
     */
    val randomizedPromptPage = MutableStateFlow<StickerPageUiModel?>(null)
    /**
     * Picks a new prompt page (PromptStickerEmitter, on IO) and emits it into randomizedPromptPage.
     * The lambda reads the view model's members only when invoked, after construction.
     */
    val setRandomizedPromptPage: () -> Unit = HomeViewModelActions(3)
    /**
     * Membership only triggers a rebuild here. The list holds the prompt page or is empty.
     */
    val stickerPages: StateFlow<List<StickerPageUiModel>> = combine(
        membership,
        randomizedPromptPage
    ) { _, promptPage ->
        listOfNotNull(promptPage)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    /**
     * Switching needs the map ready and an own agent, since switchToDatingMap reads that agent's
     * position.
     */
    val isToDatingMapReady: StateFlow<Boolean> =
        combine(
            _isMapReady,
            selfAgent,
            ::Pair
        ).map { (isMapReady, selfAgent) -> isMapReady && selfAgent != null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * The gift count shows only on the dating map, and null counts as 0.
     */
    val giftNotAcceptedCount = combine(
        shouldShowDatingTutorialButton,
        userRepository.giftNotAcceptedCount.asFlow()
    ) { isDatingMap, count ->
        if (isDatingMap) count ?: 0 else 0
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        0
    )

    /**
     * Friends are checked first. With no friends the result is AddFirstFriend even when places are
     * missing too. Friends with no places give AddFirstPlace, and when both exist the result is
     * null.
     */
    val newUserInstruction: StateFlow<NewUserInstruction?> = combine(
        userRepository.friendList.asFlow(),
        specialLandmarkList.asFlow()
    ) { friendList, landmarkList ->
        when {
            friendList.isNullOrEmpty() -> NewUserInstruction.AddFirstFriend
            landmarkList.isNullOrEmpty() -> NewUserInstruction.AddFirstPlace
            else -> null
        }
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    /**
     * The badge is 1 unless the leaderboard was last shown on today's date in the device's default
     * time zone. For example, a show at 23:59 yesterday checked at 00:01 today gives 1. The value
     * is computed only when the timestamp emits, so a day passing without a new timestamp does not
     * change it.
     */
    val popsLeaderboardBadgeNumber = SharedPrefUtils.getLastLeaderboardShownTimestamp().asFlow()
        .map { timestamp ->
            // Check whether the last shown timestamp falls on the current calendar day.
            val cal1 = Calendar.getInstance()
            cal1.timeInMillis = System.currentTimeMillis()

            val cal2 = Calendar.getInstance()
            cal2.timeInMillis = timestamp

            val isSameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                    cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)

            if (isSameDay) {
                0
            } else {
                1 // Any non-zero value will do for the badge.
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            0
        )

    /**
     * On the dating map only the leaderboard badge counts; on the friend map pending invitations
     * are added to it. For example, 2 pending plus a badge of 1 gives 3 on the friend map and 1 on
     * the dating map.
     */
    val optionsTotalBadgeNumber = combine(
        shouldShowDatingTutorialButton,
        userRepository.pendingInvitationCount.asFlow(),
        popsLeaderboardBadgeNumber
    ) { isDatingMap, pendingInvitationCount, popsBadgeNumber ->
        if (isDatingMap) popsBadgeNumber else (pendingInvitationCount ?: 0) + popsBadgeNumber
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        0
    )

    init {
        // Restore the last known map state when re-entering the screen.
        val isDatingMapState = savedStateHandle.get<Boolean>("isDatingMapState") ?: false
        if (isDatingMapState) {
            // When returning to dating map, also trigger the initial map setup.
            toDatingMap(true)
            // switchToDatingMap runs one second after creation. If selfAgent has no position by
            // then, it fails with 900, and the empty callback drops that failure.
            viewModelScope.launch {
                delay(1000)
                switchToDatingMap({ }, { })
            }
        } else {
            toDatingMap(false)
        }
    }

    /**
     * Written under the same key that init reads.
     */
    override fun onCleared() {
        // Save the current map state when the ViewModel is cleared.
        savedStateHandle["isDatingMapState"] = isDatingMap.value
        super.onCleared()
    }

    /**
     * A null location returns before SpecialPlaceCheck is built.
     */
    fun checkSpecialPlace(locationToUpdate: Location?) {
        viewModelScope.launch {
            SpecialPlaceCheck(locationToUpdate ?: return@launch, this@HomeViewModel).check()
        }
    }

    /**
     * Runs the startup popup check on IO, passing the flag through unchanged.
     */
    fun checkPopupToShow(shouldIgnoreDeviceSettingCheck: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            startupPopupCheckCoroutine(shouldIgnoreDeviceSettingCheck)
        }
    }

    /**
     * A failed delete posts its HTTP status code to deletePlaceErrorEvent. A successful delete
     * posts nothing here.
     */
    fun deletePlace(location: UserLocationsResult) {
        viewModelScope.launch {
            val response = DeletePlacesAction(this@HomeViewModel, location).execute()
            if (!response.isSuccessful) _deletePlaceErrorEvent.postValue(response.code())
        }
    }


    /**
     * Posts a new focus when there is none, when the uid differs, or when needUpdate forces it.
     * postValue applies later on the main thread, so _focusAgentUID.value still holds the old uid
     * right after the call. On the friend map, the previous agent's updates are stopped;
     * refocusing the same uid with needUpdate sends a stop for that same uid.
     */
    fun focusOnAgentWithUID(
        uid: Int,
        needUpdate: Boolean = false,
    ) {
        val oldAgentUID = _focusAgentUID.value
        val shouldUpdate =
            oldAgentUID == null || uid != oldAgentUID || needUpdate
        if (shouldUpdate) {
            _focusAgentUID.postValue(uid)
            oldAgentUID?.let {
                if (!_isDatingMap.value) stopRequestingForUpdateWithUID(it)
            }
        }
    }

    /**
     * Unlike focusOnAgentWithUID, this clears the focus at once. On the friend map it also stops
     * the old agent's updates. It returns true when an agent was focused, so callers can tell
     * whether anything was cleared.
     */
    fun stopFocusAgent(): Boolean {
        val oldAgentUID = _focusAgentUID.value
        _focusAgentUID.value = null
        oldAgentUID?.let {
            if (!_isDatingMap.value) stopRequestingForUpdateWithUID(it)
        }
        return oldAgentUID != null
    }

    /**
     * Only a successful unblock posts the profile.
     */
    fun unblockUser(profile: AgentProfile) {
        viewModelScope.launch {
            val response = userRepository.unblockUser(profile.id)
            if (response.isSuccessful) _unblockCheckAgent.postValue(profile)
        }
    }

    /**
     * Creates a chat room holding only the target uid, then sends the request into that room.
     */
    fun sendWhatsUpRequest(toUid: Int) {
        viewModelScope.launch {
            WhatsUpSender(this@HomeViewModel).sendWhatsUpRequest(chatRepository.createRoom(listOf(toUid)))
        }
    }

    fun ignoreFromPYMK(uid: Int) {
        viewModelScope.launch {
            IgnorePymkAction(this@HomeViewModel, uid).ignore()
        }
    }

    /**
     * History is recorded only when the user has opted in and the friend map is shown.
     */
    fun recordViewProfileHistory(uid: Int, action: String) {
        if (userRepository.isViewHistoryOptIn && !isDatingMap.value) {
            viewModelScope.launch {
                ViewProfileRequest(this@HomeViewModel, uid, action)()
            }
        }
    }

    /**
     * Nothing happens when no agent is focused, when that agent is already updating, or when it is
     * the user. The stop runs 1.5 seconds after the request, in a separate coroutine, using the
     * agent snapshot taken here.
     */
    fun requestFocusAgentToUpdate() {
        val targetAgent = focusedAgent.value ?: return
        if (!targetAgent.isUpdating && targetAgent.uid != SharedPrefUtils.getUID()) {
            viewModelScope.launch {
                LocationUpdateRequester(this@HomeViewModel, targetAgent).request()
            }
            viewModelScope.launch {
                delay(1500)
                stopRequestingForUpdate(targetAgent)
            }
        }
    }

    /**
     * Stops updates only for an active agent other than the user, and only if the friend map is
     * still shown when the delay ends.
     */
    private fun stopRequestingForUpdate(targetAgent: Agent) {
        if (
            targetAgent.isActive &&
            targetAgent.uid != SharedPrefUtils.getUID() &&
            !isDatingMap.value
        ) {
            viewModelScope.launch {
                StopLocationUpdatesAction(this@HomeViewModel, targetAgent.uid).execute()
            }
        }
    }

    /**
     * Uses the same guard as stopRequestingForUpdate but without the active check, for callers
     * that hold only a uid.
     */
    private fun stopRequestingForUpdateWithUID(uid: Int) {
        if (uid != SharedPrefUtils.getUID() && !isDatingMap.value) {
            viewModelScope.launch {
                StopLocationUpdatesAction(this@HomeViewModel, uid).execute()
            }
        }
    }

    /**
     * Stores the type first, then launches MapTypeEmitter as the coroutine body.
     */
    fun setMapType(type: Int) {
        SharedPrefUtils.setMapType(type)
        viewModelScope.launch(block = MapTypeEmitter(type, this))
    }

    /**
     * Sorts the displayed agents by distance in metres from the own position. Without an own
     * position every key is null, so the stable sort keeps display order and the first maxNum
     * displayed agents are returned. A maxNum larger than the list returns every agent.
     */
    fun getNearbyAgents(maxNum: Int): List<Agent> = displayingAgents.value
        .sortedBy { agent ->
            SphericalUtil.computeDistanceBetween(
                selfAgent.value?.position ?: return@sortedBy null,
                agent.position
            )
        }.take(maxNum)

    /**
     * Posts a preview only when the response has a body.
     */
    fun getProfileByAddressee(addressee: String) {
        viewModelScope.launch {
            userRepository.getProfileByAddressee(addressee).body()?.let { profile ->
                _profileToPreview.postValue(profile)
            }
        }
    }

    /**
     * On success the result is set directly, since viewModelScope runs on the main thread. Other
     * responses go to InvitationResultMapper with the status code and message.
     */
    fun sendInvitation(body: UserApiService.InvitationBody) {
        viewModelScope.launch {
            val response = userRepository.inviteFriend(body)
            if (response.isSuccessful) {
                _invitationSendingResult.value = InvitationSendingResult(body, InvitationSendingResultType.SUCCESS)
            } else {
                InvitationResultMapper(this@HomeViewModel, body)(response.code(), response.message())
            }
        }
    }

    /**
     * Emits only whether the save call succeeded.
     */
    fun setFriendNotificationSetting(
        friendId: Int,
        body: UserApiService.FriendNotificationSettingBody
    ) {
        viewModelScope.launch {
            _setFriendNotificationSettingsResult.value =
                FriendNotificationSettingSaver(this@HomeViewModel, friendId, body)().isSuccessful
        }
    }

    fun updatePYMK() {
        viewModelScope.launch {
            PymkUpdater(this@HomeViewModel)()
        }
    }

    fun updateFriendList() {
        viewModelScope.launch {
            FriendListUpdater(this@HomeViewModel)
        }
    }

    /**
     * Only updates the stored location; updateSelfStatus also uploads it.
     */
    fun updateLocalLocation(locationToUpdate: Location) {
        userRepository.updateCurrentLocation(locationToUpdate)
    }

    /**
     * isMapReady and isToDatingMapReady follow _isMapReady, so both stay false during this
     * one-second delay.
     */
    fun onMapReady() {
        viewModelScope.launch {
            delay(1000)
            _isMapReady.value = true
        }
    }

    /**
     * The camera position is stored at once, while the coarse-location lookup runs on IO.
     */
    fun onCameraIdle(context: Context, cameraPosition: CameraPosition) {
        this.cameraPosition = cameraPosition
        viewModelScope.launch(Dispatchers.IO) {
            UpdateCoarseLocation(context, cameraPosition, this@HomeViewModel)()
        }
    }

    /**
     * Stores the location locally, then queues a foreground status upload. onError ignores its
     * arguments, and onResult checks special places for the same location.
     */
    fun updateSelfStatus(
        locationToUpdate: Location
    ) {
        userRepository.updateCurrentLocation(locationToUpdate)

        // After the upload, the new position is checked against the special places.
        statusUpdateManager.requestStatusUpdateInQueue(
            location = locationToUpdate,
            isAppInForeground = true,
            provider = "foreground",
            onError = { _, _ -> },
            onResult = { checkSpecialPlace(locationToUpdate) }
        )
    }

    /**
     * Works on the friend map only. Only agents whose position lies inside the visible bounds are
     * handed to AgentsUpdateRequest.
     */
    fun updateAgentsLocation(bounds: LatLngBounds) {
        if (_isDatingMap.value) return

        // Filter agents that are inside the current screen bounds.
        val shouldUpdateAgents =
            displayingAgents.value.filter { bounds.contains(it.position) }

        viewModelScope.launch {
            AgentsUpdateRequest(this@HomeViewModel, shouldUpdateAgents)
        }
    }

    /**
     * Runs only on the dating map and only with an own position. A request within 10 metres of the
     * last one is skipped: moving 8 m keeps the current results, while moving 12 m fetches again.
     * The filter comes from filterManager and is sent as JSON unless shouldApplyFilter is false;
     * the selected distance is always sent.
     */
    fun getNearbyDatingUsers(shouldApplyFilter: Boolean = true) {
        viewModelScope.launch {
            if (!_isDatingMap.value) return@launch
            val targetLocation = selfAgent.value?.position ?: return@launch
            val lastTargetLocation = lastGetNearbyUserLocation

            if (lastTargetLocation != null) {
                val distance =
                    SphericalUtil.computeDistanceBetween(lastTargetLocation, targetLocation)
                if (distance < 10) return@launch
            }

            val filter = filterManager.run {
                DatingUserFilter(getSelectedGenders(), getSelectedAstroSigns(), getSelectedMBTI(), getAgeRange().first, getAgeRange().second)
            }
            userRepository.getNearbyDatingUsers(
                targetLocation,
                if (shouldApplyFilter) Gson().toJson(filter) else null,
                filterManager.getSelectedDistance()
            )
            // Set after the request, so the 10-metre check measures from the last position that
            // was requested.
            lastGetNearbyUserLocation = targetLocation
        }
    }

    fun getSpecialPlaces() {
        viewModelScope.launch {
            SpecialPlacesLoader(this@HomeViewModel)
        }
    }

    fun getFamilyOverview() {
        viewModelScope.launch {
            FamilyOverviewCoroutine(this@HomeViewModel)()
        }
    }

    /**
     * Loads the pending invitations through InvitationPendingListLoader.
     */
    fun getInvitationPendingList() {
        viewModelScope.launch {
            InvitationPendingListLoader(this@HomeViewModel).load()
        }
    }

    fun getReceivedGiftHistory() {
        viewModelScope.launch {
            FetchGiftHistory(this@HomeViewModel).fetch()
        }
    }

    /**
     * Hands the given room ids to UpdatePmRoomsAction.
     */
    fun updatePMRooms(rooms: List<String>) {
        viewModelScope.launch {
            UpdatePmRoomsAction(this@HomeViewModel, rooms).update()
        }
    }


    /**
     * Needs the own agent's position before it sends the start request. On success, onSuccess
     * always receives true.
     */
    fun switchToDatingMap(
        onSuccess: (Boolean) -> Unit,
        onFail: (Int) -> Unit
    ) {
        viewModelScope.launch {
            // Without an own position the dating map cannot start (900, as the start request has it).
            val position = selfAgent.value?.position ?: return@launch onFail(900)
            val response = requestStartDatingMap(this@HomeViewModel, position)
            if (response.isSuccessful) {
                onSuccess(true)
            } else {
                // The failure code is read from the error body, parsed as RequestErrorBody. The
                // HTTP status is used instead when the body is missing, cannot be parsed, or
                // carries no code.
                onFail(runCatching { Gson().fromJson(response.errorBody()?.string(), RequestErrorBody::class.java)?.code }.getOrNull() ?: response.code())
            }
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
