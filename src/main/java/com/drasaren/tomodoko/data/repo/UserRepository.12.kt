package com.drasaren.tomodoko.data.repo

import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.MutableLiveData
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.NotificationSubscriptions
import com.drasaren.tomodoko.data.user.PYMKResponse
import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import com.drasaren.tomodoko.data.user.ghostmode.UpdateLocationAccuracyStatusBody
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.estimatedTimestamp
import kotlinx.coroutines.delay
import retrofit2.Response
import java.util.ArrayDeque
import java.util.Queue

class UserRepository(var dataSource: DataSource) {

    private val _friends = MutableLiveData<Map<Int, AgentProfile>>()
    private val _pymk = MutableLiveData<List<AgentProfile>>()
    private val _blockedUserCount = MutableLiveData<Int>()
    private val _blockedUsers = MutableLiveData<List<AgentProfile>>()
    private val _isDeleteStaySuccessful = SingleLiveEvent<Pair<String, Boolean>>()
    private val _isDeletePlaceSuccessful = SingleLiveEvent<Boolean>()
    private val _isSetStayLocationSuccessful = SingleLiveEvent<Boolean>()
    private val _giftNotAcceptedCount = MutableLiveData<Int>()
    private val _currentLocation = MutableLiveData(Location(LocationManager.PASSIVE_PROVIDER))
    /**
     * After each `updateCurrentLocation` this holds at most the three newest fixes with non-zero
     * accuracy, oldest at the head.
     */
    val locationQueue: Queue<Location> = ArrayDeque<Location>()

    suspend fun updateBlockList(): Response<List<AgentProfile>> {
        val b = dataSource.getBlockList()
        if (b.isSuccessful) {
            _blockedUsers.postValue(b.body())
            // A successful response with a null body throws here, after the list has already been
            // posted.
            _blockedUserCount.postValue(b.body()!!.size)
        }
        return b
    }

    fun updateCurrentLocation(location: Location) {
        locationQueue.add(location)
        // Drops every zero-accuracy entry, including the location just added, so the queue only
        // ever holds fixes that report an accuracy.
        locationQueue.removeAll { it.accuracy == 0F }
        // Keep only the three most recent locations
        while (locationQueue.size > 3) {
            locationQueue.poll()
        }
        statusUpdateManager.checkPersonalStatusExpiration()
        val previousTimestamp =
            _currentLocation.value?.let {
                estimatedTimestamp(it)
            } ?: 0

        // Only a fix that is not older than the current one is published; an equal timestamp still
        // replaces it. The check reads `value`, which a pending `postValue` has not updated yet,
        // so two quick calls can both pass.
        if (estimatedTimestamp(location) >= previousTimestamp) {
            _currentLocation.postValue(location)
        }
    }

    suspend fun updateFriendList(): Response<List<AgentProfile>> {
        val r = dataSource.getFriendList()
        if (r.isSuccessful) {
            // On duplicate ids `associateBy` keeps the last profile in the list.
            _friends.postValue(r.body()!!.associateBy(AgentProfile::id))
            // Runs only after a successful fetch; a failed call leaves the friend map and server
            // state untouched.
            realtimeServer.syncFollowingsData()
        }
        return r
    }

    fun updateGiftNotAcceptedCount(count: Int) {
        _giftNotAcceptedCount.postValue(count)
    }

    suspend fun updateHandle(handle: String): retrofit2.Response<AgentProfile?> =
        dataSource.updateHandle(handle)

    fun updateIsDeletePlaceSuccessful(isDeletePlaceSuccessful: Boolean) {
        _isDeletePlaceSuccessful.postValue(isDeletePlaceSuccessful)
    }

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
        // Up to three calls in all: each of the first two that returns 429 waits one second, so
        // the worst case adds about two seconds. The third response is returned whatever its code.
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

    suspend fun updatePYMK(): Response<PYMKResponse> {
        val r = dataSource.getPYMK()
        if (r.isSuccessful) {
            // A failed call keeps the previous suggestions instead of clearing them.
            _pymk.postValue(r.body()!!.suggestions)
        }
        return r
    }

    suspend fun updatePhoneState(): Response<AgentProfile?> {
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

}
