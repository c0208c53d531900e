package com.drasaren.tomodoko.data.repo

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLngBounds
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.NotificationResponse
import com.drasaren.tomodoko.data.user.NotificationSettingsResponse
import com.drasaren.tomodoko.data.user.PlaceSettingsResponse
import com.drasaren.tomodoko.data.user.TimelineResponse
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

// Repository for the user's live data and flows, and for the network calls that fetch profile,
// friend, notification, place and ranking data, with a short back-off retry on rate limiting.
// Members used here but declared elsewhere in the class:
//   val dataSource: DataSource
//   private val realtimeServer: RealtimeServer
class UserRepository {

    // These properties are initialized elsewhere in the class.
    val pendingInvitationCount: LiveData<Int>
    val displayMembership: LiveData<DisplayMembership>
    val personalMembership: LiveData<Membership>
    val membership: LiveData<Membership>
    val pymk: LiveData<List<AgentProfile>>
    val profilePicEditEvent: LiveData<PicEditEvent>
    val currentLocation: LiveData<Location>
    val initWithAuthStateEvent: LiveData<StartAppResult>
    val friendStatusCaches: LiveData<List<StatusCache>>

    /**
     * Nullable because a successful response without a body clears the count to null.
     */
    private val _datingProfileViewHistoryCount = MutableLiveData<Int?>()

    val giftList: LiveData<List<Gift>>
    val normalBoosters: LiveData<List<NormalBooster>>
    val giftNotAcceptedCount: LiveData<Int>
    val popups: LiveData<List<Popup>>
    val familyInvitationPopups: StateFlow<List<PopupToAcknowledge>>
    val familyPlanExpiredPopups: StateFlow<List<PopupToAcknowledge>>
    val friendsWithStatus: Flow<List<AgentSharedData>>

    /**
     * Switches to the IO dispatcher so callers on the main thread are not blocked while the data
     * source is read.
     */
    suspend fun getCountryShape(): List<VisitedCountryCache> =
        withContext(Dispatchers.IO) { dataSource.getCountryShape() }

    suspend fun getDatingProfileViewHistory(): Response<ProfileViewHistory> {
        val response = dataSource.getDatingProfileViewHistory()
        if (response.isSuccessful) {
            // The count changes only on a successful response. A success with no body posts null,
            // so observers must handle a missing count. postValue lets this run off the main
            // thread.
            _datingProfileViewHistoryCount.postValue(response.body()?.total_views)
        }
        return response
    }

    suspend fun getFamilyDetail(id: Long) = dataSource.getFamilyDetail(id)

    suspend fun getFriendNotificationSettings(friendId: Int) =
        dataSource.getFriendNotificationSettings(friendId)

    suspend fun getFriendSuggestion(contacts: String): Response<List<AgentProfile>> =
        dataSource.getFriendSuggestion(contacts)

    suspend fun getFriendsTimelineList(
        lastId: String?,
        friendUidList: List<Int>,
        firstLoad: Boolean,
    ): Response<TimelineResponse> {
        // Retries only on HTTP 429. There are up to two attempts, each followed by a one-second
        // pause, then a third call whose result is returned as is, even if it is 429 again. Any
        // other code, errors included, returns at once. The worst case is three calls and about
        // two seconds of waiting.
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
     * The same IO dispatcher switch applies here; the bounds are passed through unchanged.
     */
    suspend fun getLocationHistory(bounds: LatLngBounds): List<LocationHistoryCache> =
        withContext(Dispatchers.IO) { dataSource.getLocationHistory(bounds) }

    suspend fun getNotification(): Response<NotificationResponse> {
        // Same 429 back-off as the timeline call: at most three requests, one second apart, and
        // the last response is returned whatever its code.
        repeat(2) {
            val response = dataSource.getNotification()
            if (response.code() != 429) return response
            delay(1000)
        }

        return dataSource.getNotification()
    }

    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse> {
        // Same 429 back-off: at most three requests, one second apart.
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
        // Same 429 back-off: at most three requests, one second apart.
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
}
