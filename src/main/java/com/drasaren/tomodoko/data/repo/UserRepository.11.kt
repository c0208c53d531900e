package com.drasaren.tomodoko.data.repo

import android.util.Base64
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.data.subscription.UpdateAllSubscriptionResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.NotificationSubscriptions
import com.drasaren.tomodoko.data.user.TimelinePostResponse
import com.drasaren.tomodoko.data.user.locationhistory.LocationHistoryResponseV2
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.zLibDecompress
import kotlinx.coroutines.delay
import retrofit2.Response

class UserRepository {

    private val _blockedUsers = MutableLiveData<List<AgentProfile>>()
    private val _blockedUserCount = MutableLiveData<Int>()
    private val _sentFriendRequestList = MutableLiveData<List<AgentProfile>>()

    suspend fun syncLocationHistory(): Response<LocationHistoryResponseV2> {
        Log.d("UserRepository", "sync location history")
        val rawResponse = dataSource.syncLocationHistory()
        if (!rawResponse.isSuccessful) {
            // A failed response is returned untouched, with no cache changes.
            return rawResponse
        }
        val response = rawResponse.body()!!
        // The payload is Base64 over zlib: comma-separated "ts+codes" records, where codes are
        // fixed-width strings of suffix_len chars. With suffix_len 2, "100+abcd" stores (100,"ab")
        // and (100,"cd"). Nothing is cached unless both fields are present.
        response.encoded_locations?.let { encoded_locations ->
            response.suffix_len?.let { suffix_len ->
                Base64.decode(encoded_locations, Base64.DEFAULT).zLibDecompress().split(",").also { result: List<String> ->
                    val insertList = mutableListOf<LocationHistoryCache>()
                    val countryList = mutableSetOf<String>()
                    result.forEach { s: String ->
                        s.split("+").let { it ->
                            val ts = it[0]
                            val content = it[1]
                            content.chunked(suffix_len).let { chunked ->
                                chunked.forEach { s: String ->
                                    insertList.add(LocationHistoryCache(ts.toInt(), s))
                                    countryList.add(s)
                                }
                            }
                        }
                    }
                    locationHistoryDao.insertAll(insertList)
                    // The next sync point is saved only after the rows are inserted.
                    SharedPrefUtils.onLocationHistorySync(response.next_ts)
                    Log.d("UserRepository", "location history insert complete!")
                }
            }
        }
        // This runs on every successful sync, even when there are no encoded locations.
        if (!SharedPrefUtils.hasTraceBackVisitedCountries()) {
            analyzeVisitedCountriesFromLocalData()
        }
        // update visited country cache
        val newVisitedCountryCodes = response.visited_countries_iso2.filter { code ->
            visitedCountryDao.getVisitedCountry(code) == null
        }.map { visitedCountryCode ->
            VisitedCountryCache(visitedCountryCode, null)
        }
        // Only codes not already cached are inserted, so existing rows keep their second field.
        visitedCountryDao.insertAll(newVisitedCountryCodes)

        return rawResponse
    }

    /**
     * On 429 this waits one second and retries. There are at most three calls in total, and the
     * third response is returned even if it is also 429.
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

    /**
     * Same 429 retry as timelineLike.
     */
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

    /**
     * There is no retry here, so a 429 goes straight back to the caller.
     */
    suspend fun timelineReport(pid: String, reason: String): Response<Unit> = dataSource.timelineReport(pid, reason)

    /**
     * Same 429 retry as timelineLike.
     */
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
     * On success, the local list drops the user from a copy. If no list was loaded, null and a
     * count of 0 are posted.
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
     * On success, the request is removed from a copy of the cached list.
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

    /**
     * Same 429 retry as timelineLike.
     */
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

    companion object {
        @Volatile
        private var INSTANCE: UserRepository? = null
    }
}
