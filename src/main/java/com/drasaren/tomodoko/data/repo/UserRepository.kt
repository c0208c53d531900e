/*
 * Keeps the signed-in user's account, friends, places, timeline, family, gift and dating state for
 * the whole process. Most suspend methods forward to DataSource and, on success, write the result
 * into a private MutableLiveData or MutableStateFlow whose read-only twin the UI observes. startV2
 * is the launch entry point: it reads the stored token, parses the start payload, connects the
 * realtime server and seeds friends, popups, gifts and auth state, while clearUserRelatedData
 * resets that state on sign-out. Many calls retry after HTTP 429 with a one-second pause, making
 * at most three requests. Timeline pages and address updates go through in-memory queues, each
 * drained by a single coroutine on externalScope.
 */
package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import ch.hsr.geohash.GeoHash
import com.superwall.sdk.Superwall
import com.superwall.sdk.identity.setUserAttributes
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.auth.TokenRefreshError
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.backend.DatingApiService
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.RequestErrorBody
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.TotalViewsOfProfile
import com.drasaren.tomodoko.data.dating.AcceptGiftResponse
import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.dating.GetCoinsAmountResponse
import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import com.drasaren.tomodoko.data.dating.GetDatingUsersResponse
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.dating.GiftShowcase
import com.drasaren.tomodoko.data.dating.SendGiftResponse
import com.drasaren.tomodoko.data.dating.StartDatingMapResponse
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.PurchaseBoosterResponse
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCacheDao
import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCacheDao
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.data.db.cache.StatusCacheDao
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCacheDao
import com.drasaren.tomodoko.data.mbid.MBIDRequestVerificationResult
import com.drasaren.tomodoko.data.mbid.MBIDVerifyResult
import com.drasaren.tomodoko.data.subscription.UpdateAllSubscriptionResponse
import com.drasaren.tomodoko.data.subscription.familyplan.Family
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverviewResponse
import com.drasaren.tomodoko.data.subscription.familyplan.LeaveFamilyResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.FollowingPlaceDetail
import com.drasaren.tomodoko.data.user.FriendListResponse
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.data.user.NotificationResponse
import com.drasaren.tomodoko.data.user.NotificationSettingsResponse
import com.drasaren.tomodoko.data.user.NotificationSubscriptions
import com.drasaren.tomodoko.data.user.PYMKResponse
import com.drasaren.tomodoko.data.user.PlaceSettingsResponse
import com.drasaren.tomodoko.data.user.RequestSMSVerifyResult
import com.drasaren.tomodoko.data.user.ServerMessage
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.SingleTimelineResponse
import com.drasaren.tomodoko.data.user.StatusIconResponse
import com.drasaren.tomodoko.data.user.TimelineNotificationResponse
import com.drasaren.tomodoko.data.user.TimelinePostResponse
import com.drasaren.tomodoko.data.user.TimelineResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStayResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import com.drasaren.tomodoko.data.user.ghostmode.UpdateLocationAccuracyStatusBody
import com.drasaren.tomodoko.data.user.locationhistory.LocationHistoryResponseV2
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.enums.RequestState
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager
import com.drasaren.tomodoko.ui.dating.profile.editing.PatchDatingProfileBody
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialType
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature
import com.drasaren.tomodoko.utility.FreeHeartManager
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.estimatedTimestamp
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.normalizeToLowercase
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import com.drasaren.tomodoko.utility.toErrorCode
import com.drasaren.tomodoko.utility.zLibDecompress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Response

/**
 * The constructor is private, so getInstance is the only way to get an instance and every caller
 * shares one set of holders and queues. externalScope uses a SupervisorJob, so a failing child
 * coroutine does not cancel its siblings or the scope.
 */
class UserRepository private constructor(
    val appContext: Context,
    val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    /**
     * Holds the singleton and the helpers startV2 uses to sort IOException messages into result
     * codes.
     */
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

        /**
         * Compared with the code field parsed from a 401 error body in startV2; a match clears
         * local user data and becomes the returned code.
         */
        private const val OTHER_DEVICE_LOGGED_IN_CODE = 40199

        /**
         * Volatile so the unlocked first read in getInstance sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: UserRepository? = null

        /**
         * These three strings are what isGMSNotAvailable and isTooManyRegistration look for inside
         * an exception message.
         */
        private const val ERROR_MISSING_INSTANCEID_SERVICE = "MISSING_INSTANCEID_SERVICE"

        private const val ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"

        private const val ERROR_TOO_MANY_REGISTRATIONS = "TOO_MANY_REGISTRATIONS"

        /**
         * Both the message and the constants are lowercased before a substring test, so case does
         * not matter; a null message yields false. startV2 maps a match to
         * MISSING_INSTANCEID_SERVICE with code 924.
         */
        private fun IOException.isGMSNotAvailable() =
            message?.normalizeToLowercase()?.let {
                it.contains(ERROR_MISSING_INSTANCEID_SERVICE.normalizeToLowercase()) ||
                        it.contains(ERROR_SERVICE_NOT_AVAILABLE.normalizeToLowercase())
            } ?: false

        /**
         * The same lowercase substring test for the too-many-registrations text; startV2 maps a
         * match to TOO_MANY_REGISTRATIONS with code 928.
         */
        private fun IOException.isTooManyRegistration(): Boolean {
            return message?.normalizeToLowercase()
                ?.contains(ERROR_TOO_MANY_REGISTRATIONS.normalizeToLowercase()) ?: false
        }

        /**
         * Returns 0 when the fix carries no speed value.
         */
        internal fun Location.getAvailableSpeed(): Float {
            return if (hasSpeed()) speed else 0f
        }

        /**
         * Double-checked locking: the fast path reads INSTANCE without a lock, and the second
         * check inside synchronized stops two racing callers from building two repositories. Only
         * the application context is kept, so an Activity passed in is not retained.
         */
        fun getInstance(appContext: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserRepository(appContext.applicationContext).also {
                    INSTANCE = it
                }
            }
    }

    /**
     * Resolved on every access from appContext.
     */
    val cacheDatabase: CacheDatabase
        get() = CacheDatabase.getInstance(appContext)

    /**
     * Like cacheDatabase, each of these getters looks up its singleton again on every access.
     * Fields further down that copy a LiveData out of these collaborators do so once, while the
     * repository is being constructed.
     */
    val dataSource: DataSource
        get() = DataSource.getInstance(appContext)

    val locationHistoryDao: LocationHistoryCacheDao
        get() = cacheDatabase.locationHistoryDao()

    val mbidManager: MBIDManager
        get() = MBIDManager.getInstance(appContext)

    val realtimeServer: RealtimeServer
        get() = RealtimeServer.getInstance(appContext)

    val statusCacheDao: StatusCacheDao
        get() = cacheDatabase.statusCacheDao()

    val statusUpdateManager: StatusUpdateManagerV2
        get() = StatusUpdateManagerV2.getInstance(appContext)

    val visitedCountryDao: VisitedCountryCacheDao
        get() = cacheDatabase.visitedCountryDao()

    /**
     * Starts as UNKNOWN. startV2 and clearLiveData post UNAUTHED, AUTHED or
     * AUTHED_BUT_NOT_INITIALIZED, and onUserDataInitialized moves AUTHED_BUT_NOT_INITIALIZED to
     * AUTHED.
     */
    private val _authState: MutableLiveData<AuthState> =
        MutableLiveData(AuthState.UNKNOWN)

    val authState: LiveData<AuthState> = _authState

    /**
     * Friends keyed by uid. Null means nothing is loaded yet, which is not the same as an empty
     * map. startV2, updateFriendList and deleteRelation write it, and clearLiveData sets it back
     * to null.
     */
    private val _friends: MutableLiveData<Map<Int, AgentProfile>?> =
        MutableLiveData(null)

    /**
     * blockUser, dealWithInvitation and getInvitationPendingList keep it equal to the size of the
     * pending list. startV2 sets it from the server's count alone, before any list is fetched.
     */
    private val _pendingInvitationCount: MutableLiveData<Int> =
        MutableLiveData(0)

    val pendingInvitationCount: LiveData<Int> = _pendingInvitationCount

    val friendList: LiveData<Map<Int, AgentProfile>?> = _friends

    /**
     * Taken from statusCacheDao once, when the repository is created.
     */
    val friendStatusCaches = statusCacheDao.friendStatusCaches()

    /**
     * Mirrors DataSource's self profile. isViewHistoryOptIn and getHistoryViewCount read its
     * current value, which is null until a profile has arrived.
     */
    val userProperty: LiveData<AgentProfile?> = dataSource.selfProfile

    val serverMessage = realtimeServer.serverMessage

    /**
     * Null until updateBlockList succeeds. unblockUser edits a copy of it.
     */
    private val _blockedUsers: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)

    val blockedUsers: LiveData<List<AgentProfile>?> = _blockedUsers

    /**
     * startV2 seeds it from the size of the blocking list, before the full list has been fetched.
     */
    private val _blockedUserCount: MutableLiveData<Int> =
        MutableLiveData(0)

    val blockedUserCount: LiveData<Int> = _blockedUserCount

    val selfStatusIcon = statusUpdateManager.selfPersonalStatus

    val rtsConnectState = realtimeServer.connectionState

    /**
     * getUserStays posts into it.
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

    /**
     * The uids passed to the last requestAgentsUpdate; the next call compares against it to find
     * agents to stop.
     */
    private var mRequestingAgents: Set<Int> = emptySet()

    /**
     * updateCurrentLocation appends each fix here and trims the queue to the three newest.
     */
    val locationQueue: Queue<Location> = LinkedList()

    /**
     * Recomputed whenever the self profile changes; null while the profile is null.
     */
    val displayMembership: LiveData<DisplayMembership?> =
        userProperty.map { it?.displayingMembership }

    private val _invitationPendingList: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)

    val invitationPendingList: LiveData<List<AgentProfile>?> = _invitationPendingList

    private val _sentFriendRequestList: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)

    val sentFriendRequestList: LiveData<List<AgentProfile>?> = _sentFriendRequestList

    /**
     * Null until a view-count fetch succeeds. getHistoryViewCount does not post its -1 placeholder
     * here.
     */
    private val _historyViewCount: MutableLiveData<Int?> = MutableLiveData(null)

    val historyViewCount: LiveData<Int?> = _historyViewCount

    // An empty membership (no id and no end date) is exposed as null
    val personalMembership: LiveData<Membership?> = dataSource.membership.map {
        // Both fields must be null for the result to be null. A null membership passes the same
        // test, because both safe calls then yield null.
        if (it?.expiryTime == null && it?.id == null) {
            null
        } else {
            it
        }
    }

    val isSubscriptionEnabled = dataSource.isSubscriptionEnabled

    val bffCoinsAmount = dataSource.bffCoinsAmount

    val familyOverview = dataSource.familyOverview

    /**
     * Raw membership; unlike personalMembership, it does not hide an empty one.
     */
    val membership: LiveData<Membership?> =
        dataSource.membership

    private val _pymk: MutableLiveData<List<AgentProfile>?> =
        MutableLiveData(null)

    val pymk: LiveData<List<AgentProfile>?> = _pymk

    /**
     * Left public, unlike the other mutable holders, so code outside this class can post to it.
     */
    val _profilePicEditEvent = SingleLiveEvent<PicEditEvent>()

    val profilePicEditEvent: LiveData<PicEditEvent> = _profilePicEditEvent

    /**
     * Holds the newest fix by estimated timestamp. updateCurrentLocation drops older fixes,
     * initCurrentLocationIfNecessary fills it only while it is empty, and onMapTypeSwitched posts
     * it again.
     */
    private val _currentLocation: MutableLiveData<Location?> =
        MutableLiveData(null)

    val currentLocation: LiveData<Location?> = _currentLocation

    /**
     * Receives the parsed start result, either fresh from startV2 or from the stored copy through
     * initWithCachedResult.
     */
    private val _initWithAuthedStateEvent = SingleLiveEvent<StartAppResult>()

    val initWithAuthStateEvent: LiveData<StartAppResult> = _initWithAuthedStateEvent

    private val _specialPlaceDeletedEvent = SingleLiveEvent<String>()

    val specialPlaceDeletedEvent: LiveData<String> = _specialPlaceDeletedEvent

    private val _canRefer: MutableLiveData<Boolean> = MutableLiveData(false)

    val canRefer: LiveData<Boolean> = _canRefer

    val tokenRefreshError = mbidManager.tokenRefreshError

    private val _datingProfile: MutableLiveData<DatingProfile?> = MutableLiveData(null)

    val datingProfile: LiveData<DatingProfile?> = _datingProfile

    /**
     * getNearbyDatingUsers replaces it wholesale, and removeUserFromNearbyDatingUsers trims it
     * after a block.
     */
    private val _nearbyDatingUsers: MutableLiveData<List<DatingUser>?> = MutableLiveData(null)

    val nearbyDatingUsers: LiveData<List<DatingUser>?> = _nearbyDatingUsers

    private val _datingProfileViewHistoryCount: MutableLiveData<Int?> = MutableLiveData(null)

    val datingProfileViewHistoryCount: LiveData<Int?> = _datingProfileViewHistoryCount

    private val _giftList: MutableLiveData<List<Gift>?> = MutableLiveData(null)

    val giftList: LiveData<List<Gift>?> = _giftList

    val subBoosters = dataSource.subBoosters

    val normalBoosters = dataSource.normalBoosters

    /**
     * startV2 builds it by appending the attachment path to the realtime server host.
     */
    private val _rtsDatingPhotoHost: MutableLiveData<String?> = MutableLiveData(null)

    val rtsDatingPhotoHost: LiveData<String?> = _rtsDatingPhotoHost

    val selfGiftShowcase = dataSource.selfGiftShowcase

    /**
     * Set by getReceivedGiftHistory, and from outside through updateGiftNotAcceptedCount.
     */
    private val _giftNotAcceptedCount: MutableLiveData<Int> = MutableLiveData(0)

    val giftNotAcceptedCount: LiveData<Int> = _giftNotAcceptedCount

    private val _popups: MutableLiveData<List<Popup>?> = MutableLiveData(null)

    val popups: LiveData<List<Popup>?> = _popups

    /**
     * This list and the two StateFlows below are filled by startV2, which splits
     * popupsToAcknowledge by type string. acknowledgePopup removes an acknowledged id from all
     * three.
     */
    private val _removedFromFamilyPopups: MutableLiveData<List<PopupToAcknowledge>?> =
        MutableLiveData(null)

    val removeFromFamilyPopups: LiveData<List<PopupToAcknowledge>?> =
        _removedFromFamilyPopups

    /**
     * As StateFlows, emit changes value at once, whereas postValue on LiveData hands the value to
     * the main thread later. acknowledgePopup reads value straight back, so the difference matters
     * there.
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
     * Null until a start result carries an unread count.
     */
    private val _unreadFeedNotifications = MutableStateFlow<Int?>(null)

    val unreadFeedNotifications: StateFlow<Int?> = _unreadFeedNotifications

    /**
     * getSpecialPlaces refreshes it. deletePlaces, setNightPlaceAsHome and setSpecialPlaces call
     * getSpecialPlaces after a successful change.
     */
    private val _specialLandmarkList: MutableLiveData<List<UserLocationsResult>?> =
        MutableLiveData(null)

    val specialLandmarkList: LiveData<List<UserLocationsResult>?> =
        _specialLandmarkList

    /* GeoTimeline related state
    * */
    val timelineQueue: Queue<UserApiService.UserTimelineRequest> = LinkedList()

    /**
     * Non-null while a worker is draining timelineQueue; requestTimeline checks it so that no
     * second worker is launched.
     */
    var timelineJob: Job? = null

    /**
     * Each entry pairs a place id with its address. The queue object also serves as the lock for
     * itself and for updateUserPlaceAddressJob.
     */
    val updateUserPlaceAddressQueue: Queue<Pair<String, String>> = LinkedList()

    var updateUserPlaceAddressJob: Job? = null

    /**
     * Each entry pairs a stay id with its address. The queue object also locks
     * updateStayAddressJob.
     */
    val updateStayAddressQueue: Queue<Pair<String, String>> = LinkedList()

    var updateStayAddressJob: Job? = null

    /**
     * Holds the last stay returned by setTimelineStayLocation. As a StateFlow it skips an emit
     * that equals the current value.
     */
    private val _timelineStayResult = MutableStateFlow<UserStaysResult?>(null)

    val timelineStayResult: StateFlow<UserStaysResult?> =
        _timelineStayResult

    /**
     * Only setSpecialPlaces emits here; setNightPlaceAsHome does not.
     */
    private val _specialPlacesResult = MutableStateFlow<SetSpecialPlacesResponse?>(null)

    val specialPlacesResult: StateFlow<SetSpecialPlacesResponse?> =
        _specialPlacesResult

    /*
    * GeoTimeline related state ends here
    * */
    val selfAgent: Flow<Agent?> =
        combine(
            currentLocation.asFlow(),
            userProperty.asFlow(),
            statusUpdateManager.selfPersonalStatus.asFlow(),
        ) {
                // combine waits until all three sources have emitted once. currentLocation starts
                // as null, so it does not hold this back. A null userProperty maps to a null
                // Agent, and the agent is built on the IO dispatcher because of flowOn.
                currentLocation,
                userProperty,
                selfStatusIcon,
            ->
            CreateAgentLambda(this).createAgent(currentLocation, userProperty, selfStatusIcon)
        }.flowOn(Dispatchers.IO)

    /**
     * combine emits only after both friendList and followingsStatus have produced a value, and
     * re-emits on each change of either. SpecialInlinedMapFlow pairs each friend with its status
     * and caches those statuses; a null friend map yields null.
     */
    val friendsWithStatus: Flow<List<AgentSharedData>?> =
        SpecialInlinedMapFlow(
            friendList.asFlow()
                .combine(
                    realtimeServer.followingsStatus.asFlow()
                ) { friendList, followingsStatus -> friendList to followingsStatus },
            this,
        ).flowOn(Dispatchers.IO)

    /**
     * A successful response is assumed to carry a body. Its profile goes through
     * updateSelfDatingProfileData, and the response is returned either way so the caller can read
     * any error.
     */
    suspend fun updateDatingProfile(
        body: DatingApiService.DatingProfileUpdateBody,
    ): Response<GetDatingProfileResponse> {
        val response = dataSource.updateDatingProfile(body)
        if (response.isSuccessful) {
            updateSelfDatingProfileData(response.body()!!.profile)
        }
        return response
    }

    /**
     * False while no profile is loaded, so an unknown setting counts as opted out here.
     */
    val isViewHistoryOptIn: Boolean
        get() = userProperty.value?.isViewHistoryEnabled ?: false

    // endregion [Dataz]
    // Retries twice after a one-second pause while rate limited (HTTP 429); the last try is returned as is.
    suspend fun getALLUserLocations(allUnknown: Boolean): Response<List<UserLocationsResult>> {
        repeat(2) {
            dataSource.getALLUserLocations(allUnknown).also {
                if (it.code() == 429) {
                    delay(1000)
                } else {
                    if (it.isSuccessful) {
                        // Only a non-429 answer reaches this branch. A non-429 failure is returned
                        // without touching _aLLUserLocations.
                        _aLLUserLocations.postValue(it.body())
                    }
                    return it
                }

            }
        }
        // The third attempt is returned without checking for 429, and its body is posted only
        // when it succeeds.
        return dataSource.getALLUserLocations(allUnknown).also {
            if (it.isSuccessful) _aLLUserLocations.postValue(it.body())
        }
    }

    /**
     * Any uid can be fetched, but only the signed-in user's own profile, where the uid equals the
     * stored UID, is cached into datingProfile and passed to Superwall.
     */
    suspend fun getDatingProfile(uid: Int): Response<GetDatingProfileResponse> {
        return dataSource.getDatingProfile(uid).also {
            if (it.isSuccessful && uid == SharedPrefUtils.getUID()) {
                updateSelfDatingProfileData(it.body()!!.profile)
            }
        }
    }

    /**
     * A successful response without a body posts null, which clears the count shown.
     */
    suspend fun getDatingProfileViewHistoryCount(): Response<TotalViewsOfProfile> {
        return dataSource.getDatingProfileViewHistoryCount().also {
            if (it.isSuccessful) {
                _datingProfileViewHistoryCount.postValue(it.body()?.total_views)
            }
        }
    }

    suspend fun getFamilyOverview(): Response<FamilyOverviewResponse> {
        return dataSource.getFamilyOverview()
    }

    suspend fun getFriendList(): Response<List<AgentProfile>?> {
        return dataSource.getFriendList()
    }

    /**
     * When the profile says view history is off, no request is made and a synthetic success with
     * total_views -1 is returned. A null profile still goes to the server, because the test is
     * against false only.
     */
    suspend fun getHistoryViewCount(): Response<TotalViewsOfProfile> {
        if (userProperty.value?.isViewHistoryEnabled == false) {
            return Response.success(
                TotalViewsOfProfile(
                    total_views = -1
                )
            )
        } else {
            return dataSource.getTotalViews().also {
                if (it.isSuccessful) {
                    _historyViewCount.postValue(it.body()!!.total_views)
                }
            }
        }
    }

    /**
     * The list and the count are posted from the same body, so they agree after a fetch.
     */
    suspend fun getInvitationPendingList(): Response<List<AgentProfile>> {
        return dataSource.getInvitationPendingList().also {
            if (it.isSuccessful) {
                it.body()!!.also { list ->
                    _invitationPendingList.postValue(list)
                    _pendingInvitationCount.postValue(list.size)
                }

            }
        }
    }

    /**
     * The early return inside also exits the whole function, because the lambda is inlined. A
     * failed response therefore skips every cache and filter update.
     */
    suspend fun getNearbyDatingUsers(
        location: LatLng,
        filter: String? = null,
        distance: Int? = null
    ): Response<GetDatingUsersResponse> {
        return dataSource.getNearbyDatingUsers(
            location,
            filter,
            distance,
        ).also {
            if (!it.isSuccessful) return it
            _nearbyDatingUsers.postValue(it.body()?.nearby_users)

            // For each id in missing_boosters, the matching saved filter config in
            // DatingAgentFilterManager is cleared. Ids not in the when are ignored.
            it.body()?.missing_boosters?.also { missing_boosters ->
                missing_boosters.forEach { booster_id ->
                    Log.d("UserRepository", "missing booster: $booster_id")
                    with(DatingAgentFilterManager.getInstance(appContext)) {
                        when (booster_id) {
                            "bff_booster_crystal_ball" -> removeCrystalBallFilterConfig()
                            "bff_booster_radar" -> removeRadarFilterConfigs()
                            "bff_booster_telescope" -> removeTelescopeFilterConfig()
                        }
                    }
                }
                // At most one status refresh runs. Telescope takes precedence and refreshes normal
                // boosters; otherwise radar or crystal ball refreshes sub boosters. For example,
                // with telescope and radar both missing, only updateNormalBoosterStatus runs.
                if (missing_boosters.contains("bff_booster_telescope")) {
                    updateNormalBoosterStatus()
                } else if (missing_boosters.contains("bff_booster_radar")
                    || missing_boosters.contains("bff_booster_crystal_ball")
                ) {
                    updateSubBoosterStatus()
                }
            }
        }
    }

    /**
     * Replaces the sent-request list only on success; unsentFriendRequest later edits a copy of
     * it.
     */
    suspend fun getSentFriendRequestList(): Response<List<AgentProfile>> {
        return dataSource.getSentFriendRequestList().also {
            if (it.isSuccessful) {
                _sentFriendRequestList.postValue(it.body())
            }
        }
    }

    // Retries twice after a one-second pause while rate limited (HTTP 429); the last try is returned as is.
    suspend fun getFriendList(uid: Int): Response<FriendListResponse> {
        repeat(2) {
            dataSource.getFriendList(uid).also {
                if (it.code() == 429) {
                    delay(1000)
                } else {
                    return it
                }

            }
        }
        return dataSource.getFriendList(uid)
    }

    /**
     * An overload taking the PATCH body. A successful response is assumed to carry a body, as in
     * the other overload.
     */
    suspend fun updateDatingProfile(body: PatchDatingProfileBody): Response<GetDatingProfileResponse> {
        return dataSource.updateDatingProfile(body).also {
            if (it.isSuccessful) {
                updateSelfDatingProfileData(it.body()!!.profile)
            }
        }
    }

    /**
     * Hides the refer option and resets the shown-prompt flag to false. It runs after inviteFriend
     * succeeds, after every proposePopsReferrer, and whenever PopsUtils calls it back.
     */
    private fun onPopsReferrerProposed() {
        _canRefer.postValue(false)
        SharedPrefUtils.setHasShownPopsPrompt(false)
    }

    /**
     * While the first-day window is still open, the call checks whether the friend list has grown
     * and logs a milestone event for sizes one to five.
     */
    fun checkAddFirstFriendEvent(friendListSize: Int?) {
        // 24 * 60 * 60 * 1000 is one day in milliseconds. Once that has passed, the tracking flag
        // is cleared and the call returns before any event logic.
        if (System.currentTimeMillis() - SharedPrefUtils.getFirstOpenTime() > 24 * 60 * 60 * 1000) {
            // Event time expired (24hr from first open)
            SharedPrefUtils.setStartAddFirstFriend(false)
            return
        }
        // Logs only when the list has grown past the count already recorded. The recorded count
        // is set to the size reached.
        if (friendListSize == null ||
            !SharedPrefUtils.getStartAddFirstFriend() ||
            friendListSize <= SharedPrefUtils.getFirstFriendCount()
        ) return

        // Worked example: recorded count 2 and new size 3 logs bff_has_3_friends and records 3. A
        // size of 6 maps to an empty name, so nothing is logged and 2 stays recorded; a later size
        // of 5 would then still log.
        val event = when (friendListSize) {
            1 -> "bff_has_1_friends"
            2 -> "bff_has_2_friends"
            3 -> "bff_has_3_friends"
            4 -> "bff_has_4_friends"
            5 -> "bff_has_5_friends"
            else -> ""
        }

        if (event.isNotEmpty()) {
            appContext.logEvent(event)
            SharedPrefUtils.setFirstFriendCount(friendListSize)
        }
    }

    /**
     * Passes the profile and pops count to PopsUtils, with onPopsReferrerProposed as the callback
     * it may run.
     */
    private fun checkUnlockFeatures(profile: AgentProfile, popsCount: Int) {
        PopsUtils.checkUnlockFeatures(
            appContext,
            profile,
            popsCount,
            ::onPopsReferrerProposed
        )
    }

    /**
     * Resets auth, friends and pending count here, plus whatever DataSource.clearLiveData covers.
     * Other holders, such as pymk, blockedUsers and datingProfile, keep their values.
     */
    private fun clearLiveData() {
        _authState.postValue(AuthState.UNAUTHED)
        _friends.postValue(null)
        _pendingInvitationCount.postValue(0)
        dataSource.clearLiveData()
    }

    /**
     * Works on a copy, so the list object observers already hold is never mutated. A null or empty
     * list is left as it is and nothing is posted.
     */
    private fun removeUserFromNearbyDatingUsers(uid: Int) {
        val nearbyUsersCopy = _nearbyDatingUsers.value?.toMutableList()
        if (nearbyUsersCopy.isNullOrEmpty()) return

        nearbyUsersCopy.removeIf { it.id == uid }

        _nearbyDatingUsers.postValue(nearbyUsersCopy)
    }

    private fun requestTimeline() {
        // Only one worker drains timelineQueue at a time; later calls only enqueue while the job
        // reference is set, and runTimeline clears it once the queue is empty.
        if (timelineJob != null) return
        timelineJob = externalScope.launch(Dispatchers.IO) { runTimeline() }
    }

    /**
     * Also sends the sex field to Superwall as a user attribute; when sex is null, no attribute
     * call is made.
     */
    private fun updateSelfDatingProfileData(profile: DatingProfile) {
        _datingProfile.postValue(profile)
        profile.sex
            ?.let { mapOf("sex" to it) }
            ?.also { Superwall.instance.setUserAttributes(attributes = it) }
    }

    suspend fun acceptFamilyInvitation(familyId: Long): Response<Family> =
        dataSource.acceptFamilyInvitation(familyId)

    suspend fun acceptGift(giftId: BigInteger): Response<AcceptGiftResponse> {
        return dataSource.acceptGift(giftId)
    }

    /**
     * The id is removed from all three popup lists, because this method is not told which type the
     * popup was. Removing an id that is absent changes nothing, and a failed request leaves every
     * list untouched.
     */
    suspend fun acknowledgePopup(popupId: Long): Response<Unit> {
        val response = dataSource.acknowledgePopup(popupId)
        if (!response.isSuccessful) return response
        // A null list stays null, because the safe calls skip both the copy and the removal.
        _familyInvitationPopups.emit(_familyInvitationPopups.value?.toMutableList()?.apply {
            removeIf { popup ->
                popup.id == popupId
            }
        })
        _removedFromFamilyPopups.postValue(_removedFromFamilyPopups.value?.toMutableList()
            ?.apply {
                removeIf { popup ->
                    popup.id == popupId
                }
            })
        _familyPlanExpiredPopups.emit(_familyPlanExpiredPopups.value?.toMutableList()?.apply {
            removeIf { popup ->
                popup.id == popupId
            }
        })
        return response
    }

    /**
     * Rebuilds visited countries from cached location cells. Cells inside a popular city's bounds
     * give that city's country code; the rest are shortened to five characters and
     * reverse-geocoded; the combined set is then sent to the server. The local table is wiped
     * first, and syncLocationHistory adds the server's list right after this returns.
     */
    private suspend fun analyzeVisitedCountriesFromLocalData() {
        visitedCountryDao.deleteAll()
        val locationHistory =
            locationHistoryDao.getLocationHistoryByResolution(resolution = 7)
        // try to find cities in each geoHash
        val popularCityList = LocationUtils.popularCityList
        // A set, so many cells sharing one five-character prefix lead to a single reverse-geocode
        // lookup.
        val condensedGeoHashList = mutableSetOf<String>()
        val visitedCountry = mutableSetOf<String>()
        locationHistory.forEach { geoHash ->
            // skip incorrect geoHash cache
            if (abs(geoHash.centerLat) < 0.01 || abs(geoHash.centerLng) < 0.01) return@forEach
            // The first city whose bounds contain the cell centre wins, and a matched cell costs
            // no reverse-geocode lookup.
            val geoHashLatLng = LatLng(geoHash.centerLat, geoHash.centerLng)
            val city = popularCityList.firstOrNull { it.bounds.contains(geoHashLatLng) }
            if (city != null) {
                visitedCountry.add(city.countryCode)
            } else {
                // if the geoHash cannot be found in popular cities, make it condensed
                condensedGeoHashList += geoHash.geoHash.substring(startIndex = 0, endIndex = 5)
            }
        }
        // for condensed geoHashes, look up the country code
        condensedGeoHashList.forEach {
            // Uses the centre of the shortened cell's bounding box as the point to
            // reverse-geocode.
            val latlng = GeoHash.fromGeohashString(it).boundingBoxCenter
            // there will be some geoHashes that are not cached properly and fail to resolve
            // thus this kind of condensed geoHashes should be skipped
            if (abs(latlng.latitude) < 0.01 || abs(latlng.longitude) < 0.01) return@forEach
            val countryCode = with(LocationUtils) { (LatLng(
                    latlng.latitude,
                    latlng.longitude
                )).getCountryCode(appContext
            ) }
            // A null country code means the point could not be resolved; such cells add nothing.
            countryCode?.let { visitedCountry.add(countryCode) }
        }
        // With no countries found, no request is sent and SharedPrefUtils.onVisitedCountriesTraced
        // is not called.
        if (visitedCountry.isEmpty()) return
        try {
            val result = dataSource.recordVisitedCountries(visitedCountry.toList())
            if (result.isSuccessful) {
                Log.d("UserRepository", "add visited country successfully!")
                SharedPrefUtils.onVisitedCountriesTraced()
                visitedCountry
                    .filter { visitedCountryDao.getVisitedCountry(it) == null }
                    .map { VisitedCountryCache(it, null) }
                    .also {
                        visitedCountryDao.insertAll(it)
                    }
            } else {
                Log.d("UserRepository", "fail to add visited country")
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    /**
     * After a successful block, the blocked list and the friend list are fetched again, in that
     * order, and the uid is removed from the local nearby-dating and pending-invitation lists.
     * Both fetches are awaited before the response is returned.
     */
    suspend fun blockUser(uid: Int): Response<Unit> {
        val response = dataSource.blockUser(uid)
        if (response.isSuccessful) {
            updateBlockList()
            removeUserFromNearbyDatingUsers(uid)
            updateFriendList()

            val list = _invitationPendingList.value?.toMutableList()
            list?.removeIf { it.id == uid }
            _invitationPendingList.postValue(list)
            _pendingInvitationCount.postValue(list?.size ?: 0)
        }
        return response
    }

    /**
     * Accepted or declined, the invitation leaves the pending list and the count follows. The
     * friend list is not fetched again here.
     */
    suspend fun dealWithInvitation(
        uid: Int,
        isAccept: Boolean,
        acceptStatus: String?
    ): Response<Unit> {
        val response = dataSource.dealWithInvitation(uid, isAccept, acceptStatus)
        if (response.isSuccessful) {
            val list = _invitationPendingList.value?.toMutableList()
            list?.removeIf { it.id == uid }
            _invitationPendingList.postValue(list)
            _pendingInvitationCount.postValue(list?.size ?: 0)
        }
        return response
    }

    suspend fun deleteAccount(): Response<Unit> {
        return dataSource.deleteAccount()
    }

    suspend fun appOpen() = dataSource.appOpen()

    suspend fun createFamily() = dataSource.createFamily()

    suspend fun cancelFamilyInvitation(familyId: Long, uid: Int) =
        dataSource.cancelFamilyInvitation(familyId = familyId, uid = uid)

    /**
     * Everything runs before this returns except the token wipe, which is launched on a new IO
     * scope and may finish later. startV2 calls this when a 401 body carries
     * OTHER_DEVICE_LOGGED_IN_CODE.
     */
    fun clearUserRelatedData() {
        clearLiveData()
        PopsUtils.clearPopsRelatedSharedPref(appContext)
        SharedPrefUtils.clearAccountData()
        UpdatedStatus.clear(appContext)
        AppStartResultAndConfigs.clear(appContext)
        BehaviorFlags.clear(appContext)
        CachedData.clear(appContext)
        CoroutineScope(Dispatchers.IO).launch {
            mbidManager.clearTokenData()
        }
        FreeHeartManager.getInstance(appContext).clearData()
        realtimeServer.signOut()
    }

    /**
     * The overview fetched after success is not used here, so any update of familyOverview has to
     * come from DataSource itself.
     */
    suspend fun dismissFamily(familyId: Long) : Response<Unit> {
        val response = dataSource.dismissFamily(familyId)
        if (response.isSuccessful) getFamilyOverview()
        return response
    }

    suspend fun askPersonalPhotoUploaded(id: String) = dataSource.askPersonalPhotoUploaded(id)

    suspend fun askPersonalPhotoUploading(id: String) = dataSource.askPersonalPhotoUploading(id)

    /**
     * On success, the bff_token is stored first, then the whole login result is passed to
     * mbidManager.injectTokenData. Unlike loginV2, this method also injects the token data.
     */
    suspend fun fastLoginV2(identityToken: String): Response<LoginResultV2> {
        val response = dataSource.loginV2(
            identityToken = identityToken
        )

        return if (response.isSuccessful) {
            val loginResult = response.body()!!
            loginResult.bff_token?.let { mbidManager.setBFFToken(it) }
            mbidManager.injectTokenData(loginResult)
            response
        } else {
            response
        }
    }

    suspend fun deleteAllNightPlace() = dataSource.deleteAllNightPlace()

    // Tries twice more after an HTTP 429 (too many requests), waiting a second before each retry.
    suspend fun deletePersonalPhoto(attachmentId: String): Response<Unit> {
        repeat(2) {
            val response = dataSource.deletePersonalPhoto(attachmentId)
            if (response.code() != 429) return response
            delay(1000L)
        }
        return dataSource.deletePersonalPhoto(attachmentId)
    }

    suspend fun deletePhone() = dataSource.deletePhone()

    /**
     * getSpecialPlaces is awaited before specialPlaceDeletedEvent fires, so the landmark list has
     * already been requested again when observers get the id.
     */
    suspend fun deletePlaces(id: String): Response<Unit> {
        val response = dataSource.deletePlaces(id)
        if (response.isSuccessful) {
            getSpecialPlaces()
            _specialPlaceDeletedEvent.postValue(id)
        }
        return response
    }

    /**
     * Edits a copy of the friend map, so observers get a new map instance; with no map loaded,
     * null is posted again. The realtime server's following data is then synced.
     */
    suspend fun deleteRelation(uid: Int): Response<Unit> {
        val response = dataSource.deleteRelation(uid)
        if (response.isSuccessful) {
            val map = _friends.value?.toMutableMap()
            map?.remove(uid)
            _friends.postValue(map)
            realtimeServer.syncFollowingsData()
        }
        return response
    }

    /**
     * Only success posts an event. A caller can report a failure through
     * updateIsDeleteStaySuccessful.
     */
    suspend fun deleteStay(id: String): Response<Unit> {
        val response = dataSource.deleteStay(id)
        if (response.isSuccessful) {
            _isDeleteStaySuccessful.postValue(Pair(id, true))
        }
        return response
    }

    suspend fun deleteTimelinePost(pid: String): Response<Unit> {
        return dataSource.deleteTimelinePost(pid)
    }

    suspend fun deleteUserProfilePicture() = dataSource.deleteUserProfilePicture()

    suspend fun getCoinsAmount(): Response<GetCoinsAmountResponse> {
        return dataSource.getCoinsAmount()
    }

    /**
     * The loading runs on the IO dispatcher.
     */
    suspend fun getCountryShape(): List<VisitedCountryCache> =
        withContext(Dispatchers.IO) { CountryShapeLoader(this@UserRepository).load() }

    /**
     * Also updates datingProfileViewHistoryCount from the total in the full history.
     */
    suspend fun getDatingProfileViewHistory(): Response<ProfileViewHistory> {
        val response = dataSource.getDatingProfileViewHistory()
        if (response.isSuccessful) {
            _datingProfileViewHistoryCount.postValue(response.body()?.total_views)
        }
        return response
    }

    suspend fun getFamilyDetail(id: Long) = dataSource.getFamilyDetail(id)

    suspend fun getFriendNotificationSettings(friendId: Int) =
        dataSource.getFriendNotificationSettings(friendId)

    suspend fun getFriendSuggestion(contacts: String): Response<List<AgentProfile>> =
        dataSource.getFriendSuggestion(contacts)

    /**
     * The same 429 policy as the other wrappers: two tries with a one-second pause after each 429,
     * then one final try whose code is not checked. That is three calls and two seconds of waiting
     * at most.
     */
    suspend fun getFriendsTimelineList(
        lastId: String?,
        friendUidList: List<Int>,
        firstLoad: Boolean,
    ): Response<TimelineResponse?> {
        repeat(2) {
            val response = dataSource.getFriendsTimelineList(lastId, friendUidList, firstLoad)
            if (response.code() != 429) return response
            delay(1000)
        }

        return dataSource.getFriendsTimelineList(lastId, friendUidList, firstLoad)
    }

    suspend fun getInterestList() = dataSource.getInterestList()

    suspend fun getLocationAccuracyStatusList() = dataSource.getLocationAccuracyStatusList()

    /**
     * Runs on the IO dispatcher; the lambda gets the bounds, the repository and this coroutine
     * scope.
     */
    suspend fun getLocationHistory(bounds: LatLngBounds): List<LocationHistoryCache> =
        withContext(Dispatchers.IO) { GetLocationHistoryLambda(bounds, this@UserRepository)(this) }

    suspend fun getNotification(): Response<NotificationResponse> {
        repeat(2) {
            val response = dataSource.getNotification()
            if (response.code() != 429) return response
            delay(1000)
        }

        return dataSource.getNotification()
    }

    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse> {
        repeat(2) {
            val response = dataSource.getNotificationSettings()
            if (response.code() != 429) return response
            delay(1000)
        }

        return dataSource.getNotificationSettings()
    }

    suspend fun getPersonalPhotoUploadForm(payload: JSONObject) =
        realtimeServer.request("uploadForm", payload)

    suspend fun getPlaceAutocomplete(
        keyword: String,
        location: String,
        radius: Int?,
        language: String?
    ) = dataSource.getPlaceAutocomplete(keyword, location, radius, language)

    suspend fun getPlaceSettings(): Response<PlaceSettingsResponse> {
        repeat(2) {
            val response = dataSource.getPlaceSettings()
            if (response.code() != 429) return response
            delay(1000)
        }

        return dataSource.getPlaceSettings()
    }

    suspend fun getPrivacySettings() = dataSource.getPrivacySettings()

    suspend fun getProfileByAddressee(addressee: String) =
        dataSource.getProfileByAddressee(addressee)

    suspend fun getRankList(gisPlaceId: String, pageSize: Int?, offset: Int?) =
        dataSource.getRankList(gisPlaceId, pageSize, offset)

    fun getSocialFeedFriendCacheDao(): SocialFeedFriendCacheDao {
        return cacheDatabase.socialFeedFriendCacheDao()
    }

    fun getStayStartAt(): Long? {
        return statusUpdateManager.stayStartAt
    }

    // The request is queued; the callback resumes the caller with the response
    suspend fun getTimelineList(uid: Int, lastId: String?): Response<TimelineResponse> = suspendCoroutine {
        // The request is added to the queue before requestTimeline, so a worker that is just
        // starting finds it.
        timelineQueue.add(UserApiService.UserTimelineRequest(uid, lastId) { response -> it.resume(response) })
        requestTimeline()
    }

    // Up to two attempts with a one-second pause after each HTTP 429, then a final attempt
    suspend fun getTimelineNotifications(lastId: String?): Response<List<TimelineNotificationResponse>?> {
        repeat(2) {
            val response = dataSource.getTimelineNotifications(lastId)
            if (response.code() != 429) return response
            delay(1000)
        }
        return dataSource.getTimelineNotifications(lastId)
    }

    suspend fun getTimeline(id: String): Response<SingleTimelineResponse?> {
        return dataSource.getTimeline(id = id)
    }

    suspend fun getUserPlaces(lon_min: Double?, lon_max: Double?, lat_min: Double?, lat_max: Double?): Response<List<UserLocationsResult>> {
        repeat(2) {
            val response = dataSource.getUserPlaces(lon_min, lon_max, lat_min, lat_max)
            if (response.code() != 429) return response
            delay(1000)
        }
        return dataSource.getUserPlaces(lon_min, lon_max, lat_min, lat_max)
    }

    /**
     * Unlike most wrappers, this one stops on the first success and caches the body in
     * specialLandmarkList. The final try also caches only when it succeeds.
     */
    suspend fun getSpecialPlaces(): Response<List<UserLocationsResult>> {
        repeat(2) {
            val response = dataSource.getSpecialPlaces()
            if (response.isSuccessful) {
                _specialLandmarkList.postValue(response.body())
                return response
            } else if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        val response = dataSource.getSpecialPlaces()
        if (response.isSuccessful) {
            _specialLandmarkList.postValue(response.body())
        }
        return response
    }

    suspend fun getSelectedPlace(id: String): Response<UserLocationsResult> {
        return dataSource.getSelectedPlace(id = id)
    }

    suspend fun getSendGiftHistory(): Response<List<GiftHistoryResponse>> {
        return dataSource.getSendGiftHistory()
    }

    /**
     * A gift counts as not accepted unless both is_accepted and isHeartAccepted() hold. For
     * example, three gifts of which one meets both give a count of 2. The final try after two 429
     * answers does not update the count.
     */
    suspend fun getReceivedGiftHistory(): Response<List<GiftHistoryResponse>> {
        repeat(2) {
            val response = dataSource.getReceivedGiftHistory()
            if (response.isSuccessful) {
                val notAccepted = response.body()?.filter { !(it.is_accepted && it.isHeartAccepted()) }
                _giftNotAcceptedCount.postValue(notAccepted?.size ?: 0)
            }
            if (response.code() != 429) return response
            delay(1000)
        }
        return dataSource.getReceivedGiftHistory()
    }

    // Retries up to two times while the server answers 429 (too many requests)
    suspend fun initializeUserData(body: UserApiService.UserDataInitializeBody): Response<AgentProfile> {
        var response: Response<AgentProfile>? = null
        repeat(2) {
            response = dataSource.initializeUserData(body)
            if (response?.code() != 429) {
                // The !! holds because response was assigned just above.
                return response!!.also(::onUserDataInitialized)
            }
            delay(1000)
        }
        return dataSource.initializeUserData(body).also(::onUserDataInitialized)
    }

    // A user who had no name is AUTHED once one is given (onboarding), as the next start's app open would say
    private fun onUserDataInitialized(response: Response<AgentProfile>) {
        if (response.body()?.name != null && _authState.value == AuthState.AUTHED_BUT_NOT_INITIALIZED) _authState.postValue(AuthState.AUTHED)
    }

    /**
     * The pymk entry is removed only when the invite named a handle. Without a handle, pymk is
     * posted again unchanged. After any successful invite, the refer option is hidden.
     */
    suspend fun inviteFriend(body: UserApiService.InvitationBody): Response<Unit> {
        val response = dataSource.inviteFriend(body)
        if (response.isSuccessful) {
            // An error while editing pymk is logged and swallowed, so the successful invite
            // response is still returned.
            try {
                val newList = _pymk.value?.toMutableList()
                if (body.addressee_handle != null) {
                    newList?.removeIf { pymk -> pymk.handle == body.addressee_handle }
                }
                _pymk.postValue(newList)
            } catch (e: Exception) {
                Log.d("UserRepository", e.message.toString())
            }
            onPopsReferrerProposed()
        }
        return response
    }

    suspend fun inviteComeback(addressee: List<Int>): Response<Unit> =
        dataSource.inviteComeback(addressee)

    suspend fun getViewHistory(): Response<ProfileViewHistory> =
        dataSource.getViewHistory().also { response ->
            if (response.isSuccessful) {
                _historyViewCount.postValue(response.body()!!.total_views)
            }
        }

    /**
     * Opt-out and opt-in use the same endpoint: opt-out sends hidden_status true, opt-in sends
     * false.
     */
    suspend fun optOutDatingProfile(): Response<Unit> = dataSource.optDatingProfile(
        DatingApiService.OptDatingProfileBody(
            hidden_status = true
        )
    )

    suspend fun optInDatingProfile(): Response<Unit> = dataSource.optDatingProfile(
        DatingApiService.OptDatingProfileBody(
            hidden_status = false
        )
    )

    // Retries up to two times while the server answers 429 (too many requests);
    // only an answer received within those attempts updates the stay list
    suspend fun getUserStays(withUnknownPlaces: Boolean): Response<UserStayResponse> {
        var response: Response<UserStayResponse>? = null
        repeat(2) {
            response = dataSource.getUserStays(withUnknownPlaces)
            if (response?.code() != 429) {
                // On a non-429 failure the previous stay list is posted again, or an empty list
                // when there was none, so observers still get a delivery.
                val stayList = if (response!!.isSuccessful) {
                    response!!.body()?.stayList
                } else {
                    _selfStayList.value
                } ?: ArrayList()
                _selfStayList.postValue(stayList)
                return response as Response<UserStayResponse>
            }
            delay(1000)
        }
        return dataSource.getUserStays(withUnknownPlaces)
    }

    suspend fun importPhotoFootprints(
        countries: List<String>,
        geoHashes: List<String>,
    ): Response<Unit> =
        dataSource.importPhotoFootprints(countries, geoHashes)

    /**
     * Only a successful ignore removes the uid from a copy of the suggestions.
     */
    suspend fun ignoreFromPYMK(uid: Int): Response<Unit> =
        dataSource.ignoreFromPYMK(uid).also { response ->
            if (response.isSuccessful) {
                val newList = _pymk.value?.toMutableList()
                newList?.removeIf { pymk -> pymk.id == uid }
                _pymk.postValue(newList)
            }
        }

    suspend fun logout(): Response<Unit> = dataSource.logout()

    /**
     * Posts the stored start result through the same event startV2 uses; nothing is posted when no
     * copy is stored.
     */
    fun initWithCachedResult() {
        val startResultCache = AppStartResultAndConfigs.getAppStartResponseCache(appContext)
        if (startResultCache != null) {
            _initWithAuthedStateEvent.postValue(startResultCache)
        }
    }

    /**
     * Posts the same Location again so observers of currentLocation, and selfAgent, which combines
     * it, run again.
     */
    fun onMapTypeSwitched() {
        if (_currentLocation.value != null) {
            _currentLocation.postValue(_currentLocation.value!!)
        }
    }

    /**
     * Fills the holder only while it is empty; later fixes go through updateCurrentLocation.
     */
    fun initCurrentLocationIfNecessary(location: Location) {
        if (currentLocation.value == null) {
            _currentLocation.postValue(location)
        }
    }

    suspend fun leaveFamily(familyId: Long): Response<LeaveFamilyResponse> {
        val response = dataSource.leaveFamily(familyId)
        if (response.isSuccessful) {
            getFamilyOverview()
        }
        return response
    }

    /**
     * Stores bff_token with mbidManager when the body has one; the rest of the login result is
     * left to the caller.
     */
    suspend fun loginV2(accessToken: String): Response<LoginResultV2> {
        val response = dataSource.loginV2(accessToken)
        if (response.isSuccessful) {
            response.body()!!.bff_token?.let { mbidManager.setBFFToken(it) }
        }
        return response
    }

    suspend fun popsClaimReward(body: PopupReward): Response<Unit> {
        val maxRetries = 2
        // Retry while the server answers 429 (too many requests), then make one last attempt
        repeat(maxRetries) {
            val response = dataSource.popsClaimReward(body)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.popsClaimReward(body)
    }

    /**
     * onPopsReferrerProposed runs whether or not the request succeeded.
     */
    suspend fun proposePopsReferrer(handle: String): Response<Unit> {
        val response = dataSource.proposePopsReferrer(handle)
        onPopsReferrerProposed()
        return response
    }

    suspend fun purchaseBoosters(boosterId: Int): Response<PurchaseBoosterResponse> {
        return dataSource.purchaseBooster(boosterId)
    }

    /**
     * The given token is stored before the request is made; a null token leaves the stored one in
     * place.
     */
    suspend fun reactivateAccountV2(accessToken: String?): Response<Unit> {
        accessToken?.let { mbidManager.setBFFToken(it) }
        return dataSource.reactivateAccountV2()
    }

    suspend fun rejectFamilyInvitation(familyId: Long): Response<Unit> {
        return dataSource.rejectFamilyInvitation(familyId)
    }

    suspend fun removeFromFamily(familyId: Long, uid: Int): Response<Family> {
        return dataSource.removeFromFamily(familyId, uid)
    }

    suspend fun reorderDatingPhoto(body: DatingApiService.ReorderPersonalPhotoBody): Response<Unit> {
        val maxRetries = 2
        repeat(maxRetries) {
            val response = dataSource.reorderPersonalPhoto(body)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.reorderPersonalPhoto(body)
    }

    /**
     * Compares the new uid set with the last one. For example, previous {1,2,3} and new {2,4} stop
     * 1 and 3, then request 2 and 4 with timespan 1. mRequestingAgents is replaced before either
     * call, so a failing call does not restore it; exceptions are only logged.
     */
    suspend fun requestAgentsUpdate(toRequest: Set<Int>) {
        try {
            val toStopRequesting = mRequestingAgents.filter { !toRequest.contains(it) }.toSet()
            mRequestingAgents = toRequest
            if (toStopRequesting.isNotEmpty()) {
                dataSource.stopRequestingLocationUpdate(toStopRequesting.toList())
            }
            if (toRequest.isNotEmpty()) {
                dataSource.requestLocationUpdate(toRequest.toList(), 1)
            }
        } catch (e: Exception) {
            Log.d("UserRepository", "exception: ${e.message}")
        }
    }

    suspend fun requestEmailVerificationV2(email: String): MBIDRequestVerificationResult {
        return mbidManager.requestEmailVerification(email)
    }

    /**
     * The uids are marked as updating on the realtime server before the request, whatever its
     * outcome; resetLocationUpdateFlagAnyway clears those marks.
     */
    suspend fun requestLocationUpdate(uids: List<Int>, timespan: Int): Response<Unit> {
        realtimeServer.setAgentsUpdatingFlag(uids)
        return dataSource.requestLocationUpdate(uids, timespan)
    }

    suspend fun requestSMSVerifyV2(phoneNumber: String): Response<RequestSMSVerifyResult> {
        return dataSource.requestSMSVerifyV2(phoneNumber)
    }

    fun resetLocationUpdateFlagAnyway(uids: List<Int>) {
        realtimeServer.resetUpdatingFlagAnyway(uids)
    }

    suspend fun sendFamilyInvitation(familyId: Long, uid: Int): Response<Family> {
        return dataSource.sendFamilyInvitation(familyId, uid)
    }

    /**
     * A free heart goes through the ordinary gift endpoint as gift id 1.
     */
    suspend fun sendFreeHeart(uid: Int): Response<SendGiftResponse> {
        return dataSource.sendGift(DatingApiService.SendGiftBody(uid, 1))
    }

    suspend fun sendGift(uid: Int, giftId: Int): Response<SendGiftResponse> {
        return dataSource.sendGift(DatingApiService.SendGiftBody(uid, giftId))
    }

    suspend fun setAllFriendNotificationSetting(friendId: Int, subscribed: Boolean): Response<Unit>{
        val maxRetries = 2
        repeat(maxRetries) {
            val response = dataSource.setAllFriendNotificationSetting(friendId, subscribed)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.setAllFriendNotificationSetting(friendId, subscribed)
    }

    suspend fun setFriendNotificationSetting(
        friendId: Int,
        body: UserApiService.FriendNotificationSettingBody
    ): Response<Unit> {
        val maxRetries = 2
        repeat(maxRetries) {
            val response = dataSource.setFriendNotificationSetting(friendId, body)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.setFriendNotificationSetting(friendId, body)
    }

    suspend fun setMovingEffect(type: Int): Response<AgentProfile> {
        return dataSource.setAppearance(UserApiService.SetAppearanceBody(type))
    }

    //---Location
    //--->setNightPlaceAsHome
    // This function sets the night place as home.
    suspend fun setNightPlaceAsHome(
        nightPlaceId: String,
        id: BigInteger?,
        name: String,
        longitude: Double,
        latitude: Double,
        icon: String?,
    ): Response<SetSpecialPlacesResponse> {
        // The special place is created or updated first. Only after that succeeds is the night
        // place deleted, and the result of that delete is not checked before the places are
        // reloaded.
        val response = dataSource.setSpecialPlaces(id, name, longitude, latitude, icon)
        if (response.isSuccessful) {
            // Delete the old night place, then reload the special places
            dataSource.deletePlaces(nightPlaceId)
            getSpecialPlaces()
        }
        return response
    }

    //<---
    //--->setSelfStayLocation
    // This function sets the self stay location.
    suspend fun setSelfStayLocation(
        gisPlaceId: String,
        longitude: Double,
        latitude: Double,
        friendList: MutableList<Int>?,
    ): Response<UserStaysResult> {
        // A success adds one to the stored location-tag count and posts true to
        // isSetStayLocationSuccessful.
        val response =
            dataSource.setSelfStayLocation(gisPlaceId, longitude, latitude, friendList)
        if (response.isSuccessful) {
            SharedPrefUtils.setLocationTagsCount(SharedPrefUtils.getLocationTagsCount() + 1)
            _isSetStayLocationSuccessful.postValue(true)
        }
        return response
    }

    suspend fun setSpecialPlaces(
        isEdit: Boolean,
        id: BigInteger?,
        name: String,
        longitude: Double,
        latitude: Double,
        icon: String?,
    ): Response<SetSpecialPlacesResponse> {
        // The ad counter drops by one only for a new place whose name is not HOME while the
        // counter is positive. With a count of 2, adding Gym leaves 1, while editing it or adding
        // HOME leaves 2.
        val response = dataSource.setSpecialPlaces(id, name, longitude, latitude, icon)
        if (response.isSuccessful) {
            getSpecialPlaces()
            var adCount = SharedPrefUtils.getCustomSpecialPlaceAdCount()
            if (name != "HOME" && adCount > 0 && !isEdit) {
                adCount -= 1
                SharedPrefUtils.apply {
                    setCustomSpecialPlaceAdCount(adCount)
                }
            }
            // Refresh the specialPlacesResult
            _specialPlacesResult.emit(response.body())
            getSpecialPlaces()
        }
        return response
    }

    //<---
    //--->setStayLocation
    // This function sets the stay location.
    suspend fun setStayLocation(
        id: String,
        gisPlaceId: String,
        longitude: Double,
        latitude: Double,
        friendList: MutableList<Int>?,
    ): Response<Unit> {
        val response =
            dataSource.setStayLocation(id, gisPlaceId, longitude, latitude, friendList)
        if (response.isSuccessful) {
            SharedPrefUtils.setLocationTagsCount(SharedPrefUtils.getLocationTagsCount() + 1)
            _isSetStayLocationSuccessful.postValue(true)
        }
        return response
    }

    //<---
    //--->setStayViewed
    // This function sets the stay viewed.
    suspend fun setStayViewed(
        stayId: String,
    ): Response<Unit> {
        return dataSource.setStayViewed(stayId)
    }

    // This function sets the timeline stay location.
    suspend fun setTimelineStayLocation(
        id: String,
        gisPlaceId: String,
    ): Response<UserStaysResult> {
        // The device language is sent along with the stay id and the place id.
        val lang = Utils.getLanguage()
        val response = dataSource.setTimelineStayLocation(id, lang, gisPlaceId)
        if (response.isSuccessful) {
            SharedPrefUtils.apply {
                setTimelineLocationTagsCount(getTimelineLocationTagsCount() + 1)
            }
            // Refresh the timelineStayResult
            _timelineStayResult.emit(response.body())
        }
        return response
    }

    //<---
    //--->shakeToAddFriends
    // This function shakes to add friends.
    // Retries twice while rate-limited, then falls back to the current location.
    suspend fun shakeToAddFriends(
        rangeKm: Float,
        lng: Float?,
        lat: Float?,
    ): Response<Unit> {
        repeat(2) {
            val response = dataSource.shakeToAddFriends(lng, lat, rangeKm)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        currentLocation.value?.apply {
            return dataSource.shakeToAddFriends(
                this.longitude.toFloat(),
                this.latitude.toFloat(),
                rangeKm
            )
        }
        // When no current location is known either, the last try sends null coordinates.
        return dataSource.shakeToAddFriends(null, null, rangeKm)
    }

    //start dating map
    // This function starts dating map.
    suspend fun startDatingMap(location: LatLng): Response<StartDatingMapResponse> {
        // 401 is retried like 429, so an unauthorized answer costs up to three requests. Any other
        // code returns at once, and a success first caches the returned dating profile.
        repeat(2) {
            val response = dataSource.startDatingMap(location)

            if (response.code() != 429 && response.code() != 401) {
                if (response.isSuccessful) response.body()?.profile?.apply {
                    _datingProfile.postValue(this)
                }
                return response
            }
            delay(1000)
        }
        val response = dataSource.startDatingMap(location)
        if (response.isSuccessful) response.body()?.profile?.apply {
            _datingProfile.postValue(this)
        }
        return response
    }

    /**
     * Returns a state and code pair. SUCCESS with 200 comes both after a full start and when no
     * token is stored, in which case auth becomes UNAUTHED without any request. Otherwise the
     * result is FAIL with the HTTP code, or a state and code derived from the exception.
     */
    suspend fun startV2(): Pair<RequestState, Int> {
        val accessToken = mbidManager.getBFFToken()
        if (accessToken == null) {
            Log.d("UserRepository", "start but not authed")
            _authState.postValue(AuthState.UNAUTHED)
            return RequestState.SUCCESS to 200
        }
        try {
            val response = dataSource.start()
            if (response.isSuccessful) {
                val body = response.body()!!
                // The body is parsed into StartAppResult with Gson; a body that cannot be parsed
                // throws into the catch below.
                val startResult = Gson().fromJson(body, StartAppResult::class.java)
                val config = startResult.config
                val friendList = startResult.friendList
                val blockingList = startResult.blockingList
                val profile = startResult.profile
                val pendingRequestCount = startResult.pendingRequestCount
                val statusIcon = startResult.statusIcon
                val rtsGooglePlayProducts = startResult.products
                val pops = startResult.pops
                val giftList = startResult.gifts
                val popups = startResult.popups
                val popupsToAcknowledge = startResult.popupsToAcknowledge
                val unreadFeedNotifs = startResult.unreadFeedNotifs

                // update config
                ToMoConfig.overrideConfig(config)

                // connect to rts server
                realtimeServer.connect(config.rts)
                // For example, host h gives h/mobile/tomodoko/attachment. The same string is also
                // cached through CachedData for media downloads.
                val rtsHost = "${config.rts.host}/mobile/tomodoko/attachment"
                _rtsDatingPhotoHost.postValue(rtsHost)
                CachedData.cacheRTSHostForMediaDownload(appContext, rtsHost)

                // update friend list
                _friends.postValue(friendList.associateBy({ it.id }, { it }))

                // update blocked user count
                _blockedUserCount.postValue(blockingList.size)

                // update my status
                if (statusIcon != null) statusUpdateManager.updateSelfIconData(statusIcon.currentStatusIcon)

                // update available products
                if (rtsGooglePlayProducts != null) {
                    BillingClientLifecycle.getInstance(appContext)
                        .setAvailableProducts(rtsGooglePlayProducts)
                }

                // unlock features
                if (pops != null) {
                    // Only present when the payload carries pops: it sets canRefer, checks feature
                    // unlocks against the pops count and stores that count.
                    _canRefer.postValue(pops.can_refer)
                    checkUnlockFeatures(profile, pops.count)
                    PopsUtils.setPopsCount(appContext, pops.count)
                }

                // gift list
                if (giftList != null) _giftList.postValue(
                    giftList.sortedBy { it.order }
                )

                // popups
                if (popups != null) {
                    // Only the last popup is inspected. When it is the free-trial-end popup for
                    // friend latest update notifications, the local free-trial flag is turned off.
                    this._popups.postValue(popups)

                    // get rid of free trial extension after popup
                    val lastPopup = popups.lastOrNull()
                    if (
                        lastPopup != null &&
                        lastPopup.type == FreeTrialType.FREE_TRIAL_END.desc &&
                        lastPopup.data.feature == PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc
                    ) {
                        SharedPrefUtils.setFriendLatestUpdateFreeTrial(false)
                    }
                }

                // popups_to_acknowledge
                if (popupsToAcknowledge != null) {
                    // Each list keeps only popups of one type string; other types in
                    // popupsToAcknowledge are dropped.
                    _removedFromFamilyPopups.postValue(
                        popupsToAcknowledge.filter { popup ->
                            popup.type == "removed_from_family"
                        }
                    )
                    _familyInvitationPopups.emit(
                        popupsToAcknowledge.filter { popup ->
                            popup.type == "receive_family_invitation"
                        }
                    )
                    _familyPlanExpiredPopups.emit(
                        popupsToAcknowledge.filter { popup ->
                            popup.type == "family_subscription_expired"
                        }
                    )
                }

                // feed notifications
                if (unreadFeedNotifs != null) {
                    _unreadFeedNotifications.emit(unreadFeedNotifs)
                }

                // set auth state
                _authState.postValue(if (profile.name != null) AuthState.AUTHED else AuthState.AUTHED_BUT_NOT_INITIALIZED)

                // set first time start with authed
                SharedPrefUtils.onStartWithAuth()

                // set first time opening app timestamp
                SharedPrefUtils.setFirstTimeOpeningAppTimestamp(System.currentTimeMillis())

                // set pending invitation count
                _pendingInvitationCount.postValue(pendingRequestCount.result)

                // Posted after all other holders have been posted or emitted.
                _initWithAuthedStateEvent.postValue(startResult)
                return RequestState.SUCCESS to 200
            } else {
                // error getting config
                val errorBody = response.errorBody()
                // An OkHttp error body can be read only once, so its text is kept in message and
                // reused for the Gson parse below.
                val message = errorBody?.string() ?: ""
                Log.d("UserRepository", "get config fail: ${response.code()}, ${response.message()}")
                logToCrashlytics("code: ${response.code()}")
                logToCrashlytics("error body: $message")
                recordExceptionToCrashlytics(
                    Throwable("FAIL_TO_START_APP")
                )
                val code = response.code()
                // On 401, a token refresh is tried first, and if it throws, FAIL with 401 is
                // returned at once. Otherwise the error body is checked for
                // OTHER_DEVICE_LOGGED_IN_CODE, which clears local user data and becomes the
                // returned code.
                if (code == 401) {
                    try {
                        dataSource.getLatestAuthToken()
                    } catch (e: Exception) {
                        Log.d("UserRepository", e.message.toString())
                        return RequestState.FAIL to code
                    }

                    var responseCode = code
                    try {
                        // The let only checks that an error body was present; the parse uses
                        // message, because the body stream was already read.
                        response.errorBody()?.let {
                            val errorResponseBody =
                                Gson().fromJson(message, RequestErrorBody::class.java)
                            val errorCode = errorResponseBody.code
                            if (errorCode == OTHER_DEVICE_LOGGED_IN_CODE) {
                                responseCode = errorCode
                                clearUserRelatedData()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("UserRepository", e.message.toString())
                    }
                    return RequestState.FAIL to responseCode
                }
                return RequestState.FAIL to code
            }
        } catch (e: Exception) {
            Log.d("UserRepository", "exception: $e")
            e.message?.let { logToCrashlytics(it) }
            recordExceptionToCrashlytics(e)
            // Network and TLS errors map through toErrorCode. Other types get fixed codes:
            // NullPointerException 920, IllegalStateException 922, other IOException 924, 928 or
            // 929 by message, and anything else 929. Branch order matters, because several listed
            // types are IOException subclasses and must match before the IOException branch.
            return when (e) {
                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException,
                is CertPathValidatorException,
                is SSLHandshakeException,
                is CertificateException,
                is SSLPeerUnverifiedException,
                is SocketException -> RequestState.FAIL to e.toErrorCode()

                is NullPointerException -> RequestState.FAIL to 920
                is IllegalStateException -> RequestState.FAIL to 922
                is IOException -> {
                    recordExceptionToCrashlytics(
                        Throwable("FAIL_TO_START_APP_IO_EXCEPTION")
                    )
                    when {
                        e.isGMSNotAvailable() -> RequestState.MISSING_INSTANCEID_SERVICE to 924
                        e.isTooManyRegistration() -> RequestState.TOO_MANY_REGISTRATIONS to 928
                        else -> RequestState.FAIL to 929
                    }
                }

                else -> {
                    recordExceptionToCrashlytics(
                        Throwable("FAIL_TO_START_APP_UNKNOWN_EXCEPTION")
                    )
                    RequestState.FAIL to 929
                }
            }
        }
    }

    suspend fun stopRequestingLocationUpdate(uid: Int) =
        dataSource.stopRequestingLocationUpdate(listOf(uid))

    suspend fun stopShakeToAddFriends() =
        dataSource.stopShakeToAddFriends()

    /**
     * Decodes the compact history into cached geohash rows, stores the next_ts cursor, runs the
     * country analysis if it is still pending, then adds server-reported countries that are
     * missing locally. A failed response returns before any local change.
     */
    suspend fun syncLocationHistory(): Response<LocationHistoryResponseV2> {
        Log.d("UserRepository", "sync location history")
        val rawResponse = dataSource.syncLocationHistory()
        if (!rawResponse.isSuccessful) {
            return rawResponse
        }
        val response = rawResponse.body()!!
        // The payload is Base64 over zlib: comma-separated "prefix+suffixes" records, where the
        // suffixes are fixed-width strings of suffix_len chars. With suffix_len 2, "wsqqm+bcde"
        // stores the geohashes "wsqqmbc" and "wsqqmde". Nothing is cached unless both fields are
        // present.
        response.encoded_locations?.let { encoded_locations ->
            response.suffix_len?.let { suffix_len ->
                Base64.decode(encoded_locations, Base64.DEFAULT).zLibDecompress().split(",").also { result: List<String> ->
                    val insertList = mutableListOf<LocationHistoryCache>()
                    val countryList = mutableSetOf<String>()
                    // Each record is split on plus; the prefix is put in front of every
                    // fixed-width suffix chunk.
                    result.forEach { s: String ->
                        s.split("+").let { it ->
                            val prefix = it[0]
                            val content = it[1]
                            content.chunked(suffix_len).let { chunked ->
                                chunked.forEach { suffix: String ->
                                    val s = prefix + suffix
                                    insertList.add(LocationHistoryCache(s, s.length, GeoHash.fromGeohashString(s)))
                                    countryList.add(s)
                                }
                            }
                        }
                    }
                    // Insertion and the cursor update happen only after the whole payload has been
                    // parsed, so an exception while parsing stores nothing and leaves next_ts
                    // unchanged.
                    locationHistoryDao.insertAll(insertList)
                    SharedPrefUtils.onLocationHistorySync(response.next_ts)
                    Log.d("UserRepository", "location history insert complete!")
                }
            }
        }
        // Runs after the insert above, so the analysis also sees the cells just synced.
        if (!SharedPrefUtils.hasTraceBackVisitedCountries()) {
            analyzeVisitedCountriesFromLocalData()
        }
        // update visited country cache
        val newVisitedCountryCodes = response.visited_countries_iso2.filter { code ->
            visitedCountryDao.getVisitedCountry(code) == null
        }.map { visitedCountryCode ->
            VisitedCountryCache(visitedCountryCode, null)
        }
        visitedCountryDao.insertAll(newVisitedCountryCodes)

        return rawResponse
    }

    /**
     * The do-while form of the same policy: two 429 answers raise retryTime to 2 and end the loop,
     * then one final call whose code is not checked, three calls at most.
     */
    suspend fun timelineLike(timeLineId: String?): Response<Unit> {
        var retryTime = 0
        do {
            val response = dataSource.timelineLike(timeLineId)
            if (response.code() != 429) {
                return response
            } else {
                retryTime += 1
                delay(1000)
            }
        } while (retryTime < 2)
        return dataSource.timelineLike(timeLineId)
    }

    suspend fun timelinePost(tid: String, content: String): Response<TimelinePostResponse> {
        var retryTime = 0
        do {
            val response = dataSource.timelinePost(tid, content)
            if (response.code() != 429) {
                return response
            } else {
                retryTime += 1
                delay(1000)
            }
        } while (retryTime < 2)
        return dataSource.timelinePost(tid, content)
    }

    suspend fun timelineReport(pid: String, reason: String): Response<Unit> = dataSource.timelineReport(pid, reason)

    suspend fun timelineUnlike(timeLineId: String?): Response<Unit> {
        var retryTime = 0
        do {
            val response = dataSource.timelineUnlike(timeLineId)
            if (response.code() != 429) {
                return response
            } else {
                retryTime += 1
                delay(1000)
            }
        } while (retryTime < 2)
        return dataSource.timelineUnlike(timeLineId)
    }

    /**
     * The count is recomputed from the edited list, so it matches what blockedUsers shows.
     */
    suspend fun unblockUser(uid: Int): Response<Unit> = dataSource.unblockUser(uid).also {
        if (it.isSuccessful) {
            val list = _blockedUsers.value?.toMutableList()
            list?.removeIf { agentProfile ->
                agentProfile.id == uid
            }
            _blockedUsers.postValue(list)
            _blockedUserCount.postValue(list?.size ?: 0)
        }
    }

    /**
     * Only a successful cancel removes the uid from a copy of the sent-request list.
     */
    suspend fun unsentFriendRequest(uid: Int): Response<Unit> = dataSource.unsentFriendRequest(uid).also {
        if (it.isSuccessful) {
            val list = _sentFriendRequestList.value?.toMutableList()
            list?.removeIf { agentProfile ->
                agentProfile.id == uid
            }
            _sentFriendRequestList.postValue(list)
        }
    }

    suspend fun updateAllFriendNotification(updateNotificationBody: UserApiService.UpdateNotificationBody): Response<NotificationSubscriptions> {
        var retryTime = 0
        do {
            val response = dataSource.updateAllFriendNotification(updateNotificationBody)
            if (response.code() != 429) {
                return response
            } else {
                retryTime += 1
                delay(1000)
            }
        } while (retryTime < 2)
        return dataSource.updateAllFriendNotification(updateNotificationBody)
    }

    suspend fun updateAllSubscriptionStatus(): Response<UpdateAllSubscriptionResponse> {
        return dataSource.updateAllSubscriptionStatus()
    }

    /**
     * A successful response is assumed to carry a body; the list and the count are posted from it
     * together.
     */
    suspend fun updateBlockList(): Response<List<AgentProfile>> {
        val response = dataSource.getBlockList()
        if (response.isSuccessful) {
            _blockedUsers.postValue(response.body())
            _blockedUserCount.postValue(response.body()!!.size)
        }
        return response
    }

    /**
     * Fixes with accuracy exactly 0 are purged from the queue, including the one just added. For
     * example, a queue of A, B and C plus D becomes B, C, D.
     */
    fun updateCurrentLocation(location: Location) {
        locationQueue.add(location)
        locationQueue.removeAll { it.accuracy == 0F }
        // Keep only the three most recent locations
        while (locationQueue.size > 3) {
            locationQueue.poll()
        }
        // Personal-status expiry is checked on every new fix, whether or not the fix is posted
        // below.
        statusUpdateManager.checkPersonalStatusExpiration()
        // previousTimestamp is 0 when there is no current location, so the first fix is always
        // accepted. A later fix with an older estimated timestamp stays in the queue but is not
        // posted.
        val previousTimestamp =
            _currentLocation.value?.let {
                it.estimatedTimestamp()
            } ?: 0

        if (location.estimatedTimestamp() >= previousTimestamp) {
            _currentLocation.postValue(location)
        }
    }

    /**
     * Rebuilds the uid-keyed map from the body, then has the realtime server sync following data,
     * the same pairing deleteRelation uses.
     */
    suspend fun updateFriendList(): Response<List<AgentProfile>?> {
        val response = dataSource.getFriendList()
        if (response.isSuccessful) {
            _friends.postValue(response.body()!!.associateBy(AgentProfile::id))
            realtimeServer.syncFollowingsData()
        }
        return response
    }

    fun updateGiftNotAcceptedCount(count: Int) {
        _giftNotAcceptedCount.postValue(count)
    }

    suspend fun updateHandle(handle: String): retrofit2.Response<AgentProfile?> =
        dataSource.updateHandle(handle)

    fun updateIsDeletePlaceSuccessful(isDeletePlaceSuccessful: Boolean) {
        _isDeletePlaceSuccessful.postValue(isDeletePlaceSuccessful)
    }

    /**
     * Lets a caller fire the stay event directly, for example to report a failed delete with
     * false.
     */
    fun updateIsDeleteStaySuccessful(id: String, isDeleteStaySuccessful: Boolean) {
        _isDeleteStaySuccessful.postValue(Pair(id, isDeleteStaySuccessful))
    }

    fun updateIsSetStayLocationSuccessful(isSetStayLocationSuccessful: Boolean) {
        _isSetStayLocationSuccessful.postValue(isSetStayLocationSuccessful)
    }

    fun updateLocalStatusIcon(selfStatusIcon: CurrentStatusIconDetail?) {
        statusUpdateManager.updateSelfIconData(selfStatusIcon)
    }

    suspend fun updateLocationAccuracyStatus(body: UpdateLocationAccuracyStatusBody): Response<LocationAccuracyStatusList> {
        repeat(2) {
            val result = dataSource.updateLocationAccuracyStatus(body)
            if (result.code() == 429) { //429 Too Many Requests
                delay(1000)
            } else {
                return result
            }
        }
        return dataSource.updateLocationAccuracyStatus(body)
    }

    suspend fun updateNormalBoosterStatus(): Response<List<NormalBooster>> =
        dataSource.updateNormalBoosterStatus()

    suspend fun updateNotification(updateNotificationBody: UserApiService.UpdateNotificationBody): Response<NotificationSubscriptions> {
        repeat(2) {
            val result = dataSource.updateNotification(updateNotificationBody)
            if (result.code() == 429) { //429 Too Many Requests
                delay(1000)
            } else {
                return result
            }
        }
        return dataSource.updateNotification(updateNotificationBody)
    }

    suspend fun updateNotificationSettings(patchNotificationBody: UserApiService.PatchNotificationBody): Response<Unit> {
        repeat(2) {
            val result = dataSource.updateNotificationSettings(patchNotificationBody)
            if (result.code() == 429) { //429 Too Many Requests
                delay(1000)
            } else {
                return result
            }
        }
        return dataSource.updateNotificationSettings(patchNotificationBody)
    }

    /**
     * A successful response is assumed to carry a body; its suggestions replace pymk wholesale.
     */
    suspend fun updatePYMK(): Response<PYMKResponse> {
        val response = dataSource.getPYMK()
        if (response.isSuccessful) {
            _pymk.postValue(response.body()!!.suggestions)
        }
        return response
    }

    suspend fun updatePhoneState(): Response<AgentProfile> {
        return dataSource.updatePhoneState()
    }

    suspend fun updatePlaceSettings(type: String, enabled: Boolean): Response<Unit> {
        repeat(2) {
            val result = dataSource.updatePlaceSettings(type, enabled)
            if (result.code() == 429) { //429 Too Many Requests
                delay(1000)
            } else {
                return result
            }
        }
        return dataSource.updatePlaceSettings(type, enabled)
    }

    suspend fun updateSubBoosterStatus(): Response<List<SubBooster>> {
        return dataSource.updateSubBoosterStatus()
    }

    /**
     * Only sends the request. The local status icon is changed separately, through
     * updateLocalStatusIcon.
     */
    suspend fun updateStatusIcon(
        iconType: String,
        duration: Any?,
        timezone: String?,
        content: String?
    ): Response<StatusIconResponse> {
        return dataSource.updateStatusIcon(iconType, duration, timezone, content)
    }

    // Retries up to two times with a one second pause while the server answers 429 (too many requests).
    suspend fun updateSpecialLandmarkAllNotification(updateNotificationBody: UserApiService.UpdateNotificationBody): Response<FollowingPlaceDetail> {
        repeat(2) {
            val response = dataSource.updateSpecialLandmarkAllNotification(updateNotificationBody)
            if (response.code() != 429) return response

            delay(1000)
        }
        return dataSource.updateSpecialLandmarkAllNotification(updateNotificationBody)
    }

    suspend fun updateSubscriptionStatus(): Response<AgentProfile> {
        return dataSource.updateSubscriptionStatus()
    }

    suspend fun verifySMS(
        phoneNumber: String,
        code: String,
        verifyToken: String,
    ): Response<AgentProfile?> {
        return dataSource.verifySMS(phoneNumber, code, verifyToken)
    }

    // Retries up to two times with a one second pause while the server answers 429 (too many requests).
    suspend fun updatePrivacySetting(
        setting: String,
        enabled: Boolean
    ): Response<Unit> {
        repeat(2) {
            val response = dataSource.updatePrivacySetting(setting, enabled)
            if (response.code() != 429) return response

            delay(1000)
        }
        return dataSource.updatePrivacySetting(setting, enabled)
    }

    suspend fun viewProfile(body: UserApiService.ViewProfileBody): Response<Unit> {
        return dataSource.viewProfile(body)
    }

    fun updateProfilePic(file: File) {
        // Fire and forget: the caller follows START, then DONE or ERROR, on profilePicEditEvent.
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on a new IO scope rather than externalScope, with the repository, the file and
            // that coroutine scope passed to the lambda.
            UpdateProfilePictureLambda(this@UserRepository, file)(this)
        }
    }

    suspend fun verifyEmailV2(code: String): MBIDVerifyResult {
        return mbidManager.verifyEmail(code)
    }

    /**
     * A null mimeType is sent as image/jpeg.
     */
    suspend fun uploadMediaToCloudflareR2(uploadUrl: String, photoFile: RequestBody, mimeType: String?) =
        dataSource.uploadMediaToCloudflareR2(uploadUrl, photoFile, mimeType ?: "image/jpeg")

    // Clearing the job, under the same lock as the emptiness check, lets the next call start a
    // fresh worker.
    private fun hasPendingStayAddress(): Boolean = synchronized(updateStayAddressQueue) {
        updateStayAddressQueue.isNotEmpty().also { if (!it) updateStayAddressJob = null }
    }

    /**
     * The item is queued under the lock, and a worker is launched only when none is running. The
     * worker loops while the queue is not empty, sends one address per pass and waits a second
     * between passes, so five queued updates take about five seconds. runCatching keeps a failed
     * request from ending the loop, and the failed item is not queued again.
     */
    fun updateTimelineStayAddress(stayId: String, address: String) {
        synchronized(updateStayAddressQueue) {
            updateStayAddressQueue.add(Pair(stayId, address))
            if (updateStayAddressJob != null) return
            updateStayAddressJob = externalScope.launch(Dispatchers.IO) {
                while (hasPendingStayAddress()) {
                    runCatching {
                        // poll can return null if the queue emptied after the check; that pass
                        // then just waits and checks again.
                        val (uid, address) = synchronized(updateStayAddressQueue) {
                            updateStayAddressQueue.poll()
                        } ?: return@runCatching
                        dataSource.updateTimelineStayAddress(uid, address)
                    }
                    delay(1000)
                }
            }
        }
    }

    private fun hasPendingUserPlaceAddress(): Boolean = synchronized(updateUserPlaceAddressQueue) {
        updateUserPlaceAddressQueue.isNotEmpty().also { if (!it) updateUserPlaceAddressJob = null }
    }

    /**
     * The same single-worker scheme as updateTimelineStayAddress, with its own queue, lock and
     * job.
     */
    fun updateTimelineUserPlaceAddress(placeId: String, address: String) {
        synchronized(updateUserPlaceAddressQueue) {
            updateUserPlaceAddressQueue.add(Pair(placeId, address))
            if (updateUserPlaceAddressJob != null) return
            updateUserPlaceAddressJob = externalScope.launch(Dispatchers.IO) {
                while (hasPendingUserPlaceAddress()) {
                    runCatching {
                        val (uid, address) = synchronized(updateUserPlaceAddressQueue) {
                            updateUserPlaceAddressQueue.poll()
                        } ?: return@runCatching
                        dataSource.updateTimelineUserPlaceAddress(uid, address)
                    }
                    delay(1000)
                }
            }
        }
    }
}
