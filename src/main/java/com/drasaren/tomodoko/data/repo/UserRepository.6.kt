package com.drasaren.tomodoko.data.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drasaren.tomodoko.auth.TokenRefreshError
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.dating.GiftShowcase
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCacheDao
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.ServerMessage
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.SingleTimelineResponse
import com.drasaren.tomodoko.data.user.TimelineNotificationResponse
import com.drasaren.tomodoko.data.user.TimelineResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.ui.Agent
import java.util.LinkedList
import java.util.Queue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Response

class UserRepository {
    lateinit var userProperty: LiveData<AgentProfile>
        private set
    lateinit var serverMessage: LiveData<ServerMessage>
        private set
    lateinit var selfStatusIcon: LiveData<CurrentStatusIconDetail>
        private set
    lateinit var rtsConnectState: LiveData<RealtimeServerState>
        private set
    lateinit var selfStayList: LiveData<List<UserStaysResult>>
        private set
    lateinit var specialPlaceDeletedEvent: LiveData<String>
        private set
    lateinit var tokenRefreshError: LiveData<TokenRefreshError>
        private set
    lateinit var subBoosters: LiveData<List<SubBooster>>
        private set
    lateinit var rtsDatingPhotoHost: LiveData<String>
        private set
    lateinit var selfGiftShowcase: LiveData<GiftShowcase>
        private set
    lateinit var removeFromFamilyPopups: LiveData<List<PopupToAcknowledge>>
        private set
    /**
     * Only this class posts to the backing list. Outside code sees specialLandmarkList, which is
     * read-only.
     */
    private val _specialLandmarkList = MutableLiveData<List<UserLocationsResult>>()
    lateinit var specialLandmarkList: LiveData<List<UserLocationsResult>>
        private set
    lateinit var unreadFeedNotifications: StateFlow<Int>
        private set
    lateinit var timelineStayResult: StateFlow<UserStaysResult>
        private set
    lateinit var specialPlacesResult: StateFlow<SetSpecialPlacesResponse>
        private set
    lateinit var selfAgent: Flow<Agent>
        private set

    fun getSocialFeedFriendCacheDao(): SocialFeedFriendCacheDao {
        return cacheDatabase.socialFeedFriendCacheDao()
    }

    fun getStayStartAt(): Long? {
        return statusUpdateManager.getStayStartAt()
    }

    /**
     * Timeline requests wait here in arrival order until they are sent.
     */
    internal val timelineQueue: Queue<UserApiService.UserTimelineRequest> = LinkedList()

    // The request is queued; the callback resumes the caller with the response
    suspend fun getTimelineList(uid: Int, lastId: String?): Response<TimelineResponse> = suspendCoroutine {
        // The caller stays suspended until the request's callback runs. A second invocation of the
        // same callback would throw, because a continuation can resume only once.
        timelineQueue.add(UserApiService.UserTimelineRequest(uid, lastId) { response -> it.resume(response) })
        requestTimeline()
    }

    // Up to two attempts with a one-second pause after each HTTP 429, then a final attempt
    suspend fun getTimelineNotifications(lastId: String?): Response<List<TimelineNotificationResponse>> {
        repeat(2) {
            val response = dataSource.getTimelineNotifications(lastId)
            if (response.code() != 429) return response
            delay(1000)
        }
        return dataSource.getTimelineNotifications(lastId)
    }

    suspend fun getTimeline(id: String): Response<SingleTimelineResponse> {
        return dataSource.getTimeline(id = id)
    }

    suspend fun getUserPlaces(lon_min: Double?, lon_max: Double?, lat_min: Double?, lat_max: Double?): Response<List<UserLocationsResult>> {
        // Each 429 costs one second. At most three calls are made, so a caller waits at least two
        // seconds before the final response when throttled throughout.
        repeat(2) {
            val response = dataSource.getUserPlaces(lon_min, lon_max, lat_min, lat_max)
            if (response.code() != 429) return response
            delay(1000)
        }
        return dataSource.getUserPlaces(lon_min, lon_max, lat_min, lat_max)
    }

    suspend fun getSpecialPlaces(): Response<List<UserLocationsResult>> {
        repeat(2) {
            val response = dataSource.getSpecialPlaces()
            // A successful response publishes its body to the special landmark list before
            // returning. A non-429 failure returns without posting, so observers keep the last
            // list.
            if (response.isSuccessful) {
                _specialLandmarkList.postValue(response.body())
                return response
            } else if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        // The last attempt is returned whatever its status, including another 429. The list is
        // updated only if this attempt succeeds.
        val response = dataSource.getSpecialPlaces()
        if (response.isSuccessful) {
            _specialLandmarkList.postValue(response.body())
        }
        return response
    }

    suspend fun getSelectedPlace(id: String): Response<UserLocationsResult> {
        return dataSource.getSelectedPlace(id = id)
    }

    private val _giftNotAcceptedCount = MutableLiveData<Int>()

    suspend fun getSendGiftHistory(): Response<List<GiftHistoryResponse>> {
        return dataSource.getSendGiftHistory()
    }

    suspend fun getReceivedGiftHistory(): Response<List<GiftHistoryResponse>> {
        repeat(2) {
            val response = dataSource.getReceivedGiftHistory()
            if (response.isSuccessful) {
                // A gift counts as not accepted unless both is_accepted and isHeartAccepted()
                // hold. For example, three gifts with one fully accepted post 2. A null body posts
                // 0.
                val notAccepted = response.body()?.filter { !(it.is_accepted && it.isHeartAccepted()) }
                _giftNotAcceptedCount.postValue(notAccepted?.size ?: 0)
            }
            // The count is posted before this check, so a successful first attempt updates it and
            // returns straight away.
            if (response.code() != 429) return response
            delay(1000)
        }
        return dataSource.getReceivedGiftHistory()
    }
}
