package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.drasaren.tomodoko.backend.DatingApiService
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import retrofit2.Response
import java.util.LinkedList
import java.util.Queue

/**
 * The constructor is private, so instances are only created from inside this class and its
 * companion.
 */
class UserRepository private constructor(
    val appContext: Context,
    val externalScope: CoroutineScope,
) {
    companion object {
        private const val TAG = "UserRepository"

        private const val MISSING_INSTANCEID_SERVICE = "MISSING_INSTANCEID_SERVICE"
        private const val SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"
        private const val TOO_MANY_REGISTRATIONS = "TOO_MANY_REGISTRATIONS"

        private const val FAIL_TO_START_APP = "FAIL_TO_START_APP"
        private const val FAIL_TO_START_APP_UNKNOWN_EXCEPTION =
            "FAIL_TO_START_APP_UNKNOWN_EXCEPTION"
        private const val FAIL_TO_START_APP_FIREBASE_MESSAGING_EXCEPTION =
            "FAIL_TO_START_APP_FIREBASE_MESSAGING_EXCEPTION"
        private const val FAIL_TO_START_APP_IO_EXCEPTION =
            "FAIL_TO_START_APP_IO_EXCEPTION"

        private const val MAX_RETRY_ATTEMPT = 2

        private const val SPEED_THRESHOLD = 0.5

        private const val OTHER_DEVICE_LOGGED_IN_CODE = 40199

        /**
         * Volatile makes a write to INSTANCE visible to other threads at once, so every thread
         * reads the same single repository.
         */
        @Volatile
        private var INSTANCE: UserRepository? = null
    }

    /**
     * Starts as UNKNOWN, so observers can tell that no auth result has been set yet.
     */
    private val _authState: MutableLiveData<AuthState> =
        MutableLiveData(AuthState.UNKNOWN)
    val authState: LiveData<AuthState> = _authState

    private val _friends: MutableLiveData<Map<Int, AgentProfile>?> =
        MutableLiveData(null)

    private val _pendingInvitationCount: MutableLiveData<Int> =
        MutableLiveData(0)
    val pendingInvitationCount: LiveData<Int> = _pendingInvitationCount

    val friendList: LiveData<Map<Int, AgentProfile>?> = _friends
    private val friendStatusCaches = statusCacheDao.friendStatusCaches()

    val userProperty: LiveData<AgentProfile?> = dataSource.selfProfile
    val serverMessage = realtimeServer.serverMessage

    private val _blockedUsers: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)
    val blockedUsers: LiveData<List<AgentProfile>?> = _blockedUsers

    private val _blockedUserCount: MutableLiveData<Int> =
        MutableLiveData(0)
    val blockedUserCount: LiveData<Int> = _blockedUserCount

    val selfStatusIcon = statusUpdateManager.selfPersonalStatus

    val rtsConnectState = realtimeServer.connectionState

    /**
     * These SingleLiveEvent fields carry one-shot results. The paired LiveData getters expose them
     * read-only.
     */
    private val _selfStayList = SingleLiveEvent<List<UserStaysResult>>()
    val selfStayList: LiveData<List<UserStaysResult>> = _selfStayList

    private val _isDeletePlaceSuccessful = SingleLiveEvent<Boolean>()
    val isDeletePlaceSuccessful: LiveData<Boolean> = _isDeletePlaceSuccessful

    private val _isDeleteStaySuccessful =
        SingleLiveEvent<Pair<String, Boolean>>()
    val isDeleteStaySuccessful: LiveData<Pair<String, Boolean>> = _isDeleteStaySuccessful

    private val _isSetStayLocationSuccessful = SingleLiveEvent<Boolean>()
    val isSetStayLocationSuccessful: LiveData<Boolean> =
        _isSetStayLocationSuccessful

    private val _aLLUserLocations = SingleLiveEvent<List<UserLocationsResult>>()
    val aLLUserLocations: LiveData<List<UserLocationsResult>> = _aLLUserLocations

    private var mRequestingAgents: Set<Int> = emptySet()

    private val locationQueue: Queue<Location> = LinkedList()

    /**
     * Derived from userProperty, so it updates whenever the self profile changes.
     */
    val displayMembership: LiveData<DisplayMembership> =
        userProperty.map {
            // bffCoins is checked first, so a profile with both bffCoins and a membership shows
            // BFFPREMIUM. A null profile, or one with neither field set, falls through to UNKNOWN.
            it?.bffCoins?.run { DisplayMembership.BFFPREMIUM }
                ?: it?.membership?.run { DisplayMembership.PREMIUM }
                ?: DisplayMembership.UNKNOWN
        }

    private val _invitationPendingList: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)

    val invitationPendingList: LiveData<List<AgentProfile>?> = _invitationPendingList

    private val _sentFriendRequestList: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)

    val sentFriendRequestList: LiveData<List<AgentProfile>?> = _sentFriendRequestList

    /**
     * null here means no count has been set yet, while zero is a real count.
     */
    private val _historyViewCount: MutableLiveData<Int?> = MutableLiveData(null)

    val historyViewCount: LiveData<Int?> = _historyViewCount

    // An empty membership (no id and no end date) is exposed as null
    val personalMembership: LiveData<Membership?> = dataSource.membership.map {
        if (it.endAt == null && it.id == null) {
            null
        } else {
            it
        }
    }

    val isSubscriptionEnabled = dataSource.isSubscriptionEnabled()
    val bffCoinsAmount = dataSource.bffCoinsAmount

    val familyOverview = dataSource.familyOverview

    /**
     * Unlike personalMembership, this passes an empty membership through as-is rather than mapping
     * it to null.
     */
    val membership: LiveData<Membership?> =
        dataSource.membership

    private val _pymk: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)
    val pymk: LiveData<List<AgentProfile>?> = _pymk

    private val _profilePicEditEvent = SingleLiveEvent<PicEditEvent>()
    val profilePicEditEvent: LiveData<PicEditEvent> = _profilePicEditEvent

    private val _currentLocation: MutableLiveData<Location?> =
        MutableLiveData(null)
    val currentLocation: LiveData<Location?> = _currentLocation

    private val _initWithAuthedStateEvent = SingleLiveEvent<StartAppResult>()
    val initWithAuthStateEvent: LiveData<StartAppResult> = _initWithAuthedStateEvent

    private val _specialPlaceDeletedEvent = SingleLiveEvent<String>()
    val specialPlaceDeletedEvent: LiveData<String> = _specialPlaceDeletedEvent

    private val _canRefer: MutableLiveData<Boolean> = MutableLiveData(false)
    val canRefer: LiveData<Boolean> = _canRefer

    val tokenRefreshError = mbidManager.tokenRefreshError

    private val _datingProfile: MutableLiveData<DatingProfile?> = MutableLiveData(null)
    val datingProfile: LiveData<DatingProfile?> = _datingProfile
    private val _nearbyDatingUsers: MutableLiveData<List<DatingUser>?> = MutableLiveData(null)
    val nearbyDatingUsers: LiveData<List<DatingUser>?> = _nearbyDatingUsers
    private val _datingProfileViewHistoryCount: MutableLiveData<Int?> = MutableLiveData(null)
    val datingProfileViewHistoryCount: LiveData<Int?> = _datingProfileViewHistoryCount

    private val _giftList: MutableLiveData<List<Gift>?> = MutableLiveData(null)
    val giftList: LiveData<List<Gift>?> = _giftList

    val subBoosters = dataSource.getSubBoosters()
    val normalBoosters = dataSource.getNormalBoosters()

    private val _rtsDatingPhotoHost: MutableLiveData<String?> = MutableLiveData(null)
    val rtsDatingPhotoHost: LiveData<String?> = _rtsDatingPhotoHost

    val selfGiftShowcase = dataSource.getSelfGiftShowcase()

    private val _giftNotAcceptedCount: MutableLiveData<Int> = MutableLiveData(0)
    val giftNotAcceptedCount: LiveData<Int> = _giftNotAcceptedCount

    private val _popups: MutableLiveData<List<Popup>?> = MutableLiveData(null)
    val popups: LiveData<List<Popup>?> = _popups
    private val _removedFromFamilyPopups: MutableLiveData<List<PopupToAcknowledge>?> =
        MutableLiveData(null)
    val removeFromFamilyPopups: LiveData<List<PopupToAcknowledge>?> =
        _removedFromFamilyPopups
    /**
     * StateFlow skips a value equal to the current one, so setting the same list again does not
     * notify collectors.
     */
    private val _familyInvitationPopups: MutableStateFlow<List<PopupToAcknowledge>?> =
        MutableStateFlow(null)
    val familyInvitationPopups: StateFlow<List<PopupToAcknowledge>?> =
        _familyInvitationPopups
    private val _familyPlanExpiredPopups: MutableStateFlow<List<PopupToAcknowledge>?> =
        MutableStateFlow(null)
    val familyPlanExpiredPopups: StateFlow<List<PopupToAcknowledge>?> =
        _familyPlanExpiredPopups

    /**
     * null means no count has been set yet, as distinct from zero unread notifications.
     */
    private val _unreadFeedNotifications = MutableStateFlow<Int?>(null)
    val unreadFeedNotifications: StateFlow<Int?> = _unreadFeedNotifications

    private val _specialLandmarkList: MutableLiveData<List<UserLocationsResult>?> =
        MutableLiveData(null)
    val specialLandmarkList: LiveData<List<UserLocationsResult>?> =
        _specialLandmarkList

    /* GeoTimeline related state
    * */
    private val timelineQueue: Queue<UserApiService.UserTimelineRequest> = LinkedList()
    private var timelineJob: Job? = null
    private val updateUserPlaceAddressQueue: Queue<Pair<String, String>> = LinkedList()
    private var updateUserPlaceAddressJob: Job? = null
    private val updateStayAddressQueue: Queue<Pair<String, String>> = LinkedList()
    private var updateStayAddressJob: Job? = null

    private val _timelineStayResult = MutableStateFlow<UserStaysResult?>(null)
    val timelineStayResult: StateFlow<UserStaysResult?> =
        _timelineStayResult

    private val _specialPlacesResult = MutableStateFlow<SetSpecialPlacesResponse?>(null)
    val specialPlacesResult: StateFlow<SetSpecialPlacesResponse?> =
        _specialPlacesResult
    /*
    * GeoTimeline related state ends here
    * */

    private val selfAgent: Flow<Agent?> =
        combine(
            currentLocation.asFlow(),
            userProperty.asFlow(),
            statusUpdateManager.selfPersonalStatus.asFlow(),
        ) {
                // combine waits until all three sources have emitted once. currentLocation starts
                // as null, so it does not hold this back. A null userProperty maps to a null
                // Agent, and toAgent runs on the IO dispatcher because of flowOn.
                currentLocation,
                userProperty,
                selfStatusIcon,
            ->
            userProperty?.toAgent(currentLocation, selfStatusIcon)
        }.flowOn(Dispatchers.IO)

    /**
     * combine emits only after both friendList and followingsStatus have produced a value, and
     * re-emits on each change of either. A null friend map yields null here, and
     * updateSpecialAgents is then skipped.
     */
    private val friendsWithStatus: Flow<List<AgentSharedData>?> =
        friendList.asFlow()
            .combine(
                realtimeServer.followingsStatus.asFlow()
            ) { friendList, followingsStatus -> friendList to followingsStatus }
            .map { (friendList, followingsStatus) ->
                friendList?.values?.map {
                    // A friend with no entry in followingsStatus gets a null
                    // followingRealTimeStatus rather than being dropped, so the list always keeps
                    // every friend from the map.
                    it.copy(
                        followingRealTimeStatus = followingsStatus[it.id],
                    ).toAgentSharedData()
                }?.updateSpecialAgents()
            }.flowOn(Dispatchers.IO)

    suspend fun updateDatingProfile(
        body: DatingApiService.DatingProfileUpdateBody,
    ): Response<GetDatingProfileResponse> {
        val response = dataSource.updateDatingProfile(body)
        if (response.isSuccessful) {
            // The cached dating profile changes only on a successful response. The response is
            // returned either way, so callers must check isSuccessful themselves.
            updateSelfDatingProfileData(response.body()!!.profile)
        }
        return response
    }
}
