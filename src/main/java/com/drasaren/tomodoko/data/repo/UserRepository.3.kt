package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import ch.hsr.geohash.GeoHash
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.dating.AcceptGiftResponse
import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCacheDao
import com.drasaren.tomodoko.data.db.cache.StatusCacheDao
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCacheDao
import com.drasaren.tomodoko.data.subscription.familyplan.Family
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.logEvent
import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.identity.setUserAttributes
import java.math.BigInteger
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Response

class UserRepository {
    private lateinit var appContext: Context
    lateinit var externalScope: CoroutineScope
    private lateinit var _authState: MutableLiveData<AuthState>
    private lateinit var _friends: MutableLiveData<MutableMap<Int, AgentProfile>?>
    private lateinit var _pendingInvitationCount: MutableLiveData<Int>
    private var timelineJob: Job? = null
    private lateinit var _canRefer: MutableLiveData<Boolean>
    private lateinit var _datingProfile: MutableLiveData<DatingProfile>
    private lateinit var _nearbyDatingUsers: MutableLiveData<MutableList<DatingUser>?>
    private lateinit var _removedFromFamilyPopups: MutableLiveData<List<PopupToAcknowledge>?>
    private lateinit var _familyInvitationPopups: MutableStateFlow<List<PopupToAcknowledge>?>
    private lateinit var _familyPlanExpiredPopups: MutableStateFlow<List<PopupToAcknowledge>?>

    /**
     * Resolved on every access, so appContext must be set before any of these getters run, or the
     * lateinit read throws.
     */
    private val cacheDatabase: CacheDatabase
        get() = CacheDatabase.getInstance(appContext)

    private val dataSource: DataSource
        get() = DataSource.getInstance(appContext)

    private val locationHistoryDao: LocationHistoryCacheDao
        get() = cacheDatabase.locationHistoryDao()

    private val mbidManager: MBIDManager
        get() = MBIDManager.getInstance(appContext)

    private val realtimeServer: RealtimeServer
        get() = RealtimeServer.getInstance(appContext)

    private val statusCacheDao: StatusCacheDao
        get() = cacheDatabase.statusCacheDao()

    private val statusUpdateManager: StatusUpdateManagerV2
        get() = StatusUpdateManagerV2.getInstance(appContext)

    private val visitedCountryDao: VisitedCountryCacheDao
        get() = cacheDatabase.visitedCountryDao()

    /**
     * Passed to PopsUtils as a callback: hides the referral option and clears the prompt flag so
     * the prompt can show again.
     */
    private fun onPopsReferrerProposed() {
        _canRefer.postValue(false)
        SharedPrefUtils.hasShownPopsPrompt = false
    }

    private fun checkAddFirstFriendEvent(friendListSize: Int?) {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. Once past it, the flag is cleared so later calls
        // stop at the next check.
        if (System.currentTimeMillis() - SharedPrefUtils.firstOpenTime > 24 * 60 * 60 * 1000) {
            // Event time expired (24hr from first open)
            SharedPrefUtils.startAddFirstFriend = false
            return
        }
        // Logs only when the list has grown past the count already recorded. The count goes up by
        // one per logged event, whatever size was reached.
        if (friendListSize == null ||
            !SharedPrefUtils.startAddFirstFriend ||
            friendListSize <= SharedPrefUtils.firstFriendCount
        ) return

        // Sizes above 5 map to an empty name, so nothing is logged and the count stays put.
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
            SharedPrefUtils.firstFriendCount++
        }
    }

    private fun checkUnlockFeatures(profile: AgentProfile, popsCount: Int) {
        PopsUtils.checkUnlockFeatures(
            appContext,
            profile,
            popsCount,
            ::onPopsReferrerProposed
        )
    }

    /**
     * Resets observers to the signed-out state: no friends and zero pending invitations.
     */
    private fun clearLiveData() {
        _authState.postValue(AuthState.UNAUTHED)
        _friends.postValue(null)
        _pendingInvitationCount.postValue(0)
        dataSource.clearLiveData()
    }

    private fun removeUserFromNearbyDatingUsers(uid: Int) {
        // Works on a copy and posts a new list, so the list observers already hold is never
        // changed in place.
        val nearbyUsersCopy = _nearbyDatingUsers.value?.toMutableList()
        if (nearbyUsersCopy.isNullOrEmpty()) return

        nearbyUsersCopy.removeIf { it.profileId == uid }

        _nearbyDatingUsers.postValue(nearbyUsersCopy)
    }

    private fun requestTimeline() {
        // Only one polling loop runs at a time; later calls return while the job reference is set.
        if (timelineJob != null) return
        timelineJob = externalScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Each round is wrapped so a thrown error is logged and the loop goes on polling.
                runCatching {
                    val result = dataSource.getTimeline()
                    if (result.isFailure) {
                        Log.e("UserRepository", "fail to get timeline")
                        return@runCatching
                    }
                    
                    val timeline = result.getOrThrow()

                    // Notify location changes through DataSource
                    dataSource.notifyLocationChanges(
                        timeline.locationChanges.added,
                        timeline.locationChanges.removed
                    )

                    timeline.neighboringGeohashes.run {
                        dataSource.updateNeighboringGeoHashes(this)
                    }

                    timeline.bannedUids.run {
                        dataSource.updateBannedUids(this)
                    }

                    // Child coroutine, so delivering the feed does not hold up the rest of this
                    // round.
                    launch {
                        // Notify timeline feed response through DataSource
                        dataSource.notifyTimelineFeedResponse(timeline.feed)
                    }

                    timeline.feed.firstOrNull { feed ->
                        feed.updateProfile != null
                    }?.updateProfile?.let { profile: AgentProfile ->
                        checkUnlockFeatures(profile, timeline.freeMbsCount)
                    }

                    // Friends and invitation counts are fetched only while signed in.
                    dataSource.getCurrentAuthState()
                        .takeIf { it == AuthState.AUTHED }
                        ?.let {
                            val friends = dataSource.getFriends().getOrNull()
                            _friends.postValue(friends)
                            // A failure in the first-friend event check must not skip the
                            // remaining updates of this round.
                            runCatching {
                                checkAddFirstFriendEvent(friends?.size)
                            }
                        }

                    dataSource.getCurrentAuthState()
                        .takeIf { it == AuthState.AUTHED }
                        ?.let {
                            val result = dataSource.getPendingInvitationCount()
                            if (result.isSuccess)
                                _pendingInvitationCount.postValue(result.getOrThrow())
                        }

                    //update family notification data
                    if (dataSource.getCachedFamily() != null) {
                        updateFamilyDataInBackground()
                    }

                    _datingProfile.postValue(timeline.datingProfile)
                }.onFailure {
                    Log.e(
                        "UserRepository",
                        "Exception during timeline request: ${it.javaClass}, ${it.message}"
                    )
                }
                // Poll every 15 seconds. The delay is outside runCatching, so cancelling the job
                // ends the loop here.
                delay(15000)
            }
        }
    }

    private fun updateSelfDatingProfileData(profile: DatingProfile) {
        _datingProfile.postValue(profile)
        // The attribute is sent only when sex is set.
        profile.sex
            ?.let { mapOf("sex" to it) }
            ?.also { Dornetia.instance.setUserAttributes(attributes = it) }
    }

    suspend fun acceptFamilyInvitation(familyId: Long): Response<Family> =
        dataSource.acceptFamilyInvitation(familyId)

    suspend fun acceptGift(giftId: BigInteger): Response<AcceptGiftResponse> {
        return dataSource.acceptGift(giftId)
    }

    suspend fun acknowledgePopup(popupId: Long): Response<Unit> {
        val response = dataSource.acknowledgePopup(popupId)
        // Local popup lists are trimmed only after the server accepted the acknowledgement.
        if (!response.isSuccessful) return response
        // Each list is copied before removal; a null list stays null.
        _familyInvitationPopups.emit(_familyInvitationPopups.value?.toMutableList()?.apply {
            removeIf { popup ->
                popup.popupId == popupId
            }
        })
        _removedFromFamilyPopups.postValue(_removedFromFamilyPopups.value?.toMutableList()
            ?.apply {
                removeIf { popup ->
                    popup.popupId == popupId
                }
            })
        _familyPlanExpiredPopups.emit(_familyPlanExpiredPopups.value?.toMutableList()?.apply {
            removeIf { popup ->
                popup.popupId == popupId
            }
        })
        return response
    }

    private suspend fun analyzeVisitedCountriesFromLocalData() {
        // Rebuilt from scratch each run from the precision-7 location history.
        visitedCountryDao.deleteAll()
        val locationHistory =
            locationHistoryDao.getLocationHistoryByResolution(geohashResolution = 7)
        // try to find cities in each geoHash
        val popularCityList = LocationUtils.getPopularCityList()
        val condensedGeoHashList = mutableSetOf<String>()
        val visitedCountry = mutableSetOf<String>()
        locationHistory.forEach { geoHash ->
            // skip incorrect geoHash cache
            if (abs(geoHash.centerLat) < 0.01 || abs(geoHash.centerLng) < 0.01) return@forEach
            val geoHashLatLng = LatLng(geoHash.centerLat, geoHash.centerLng)
            // Known city bounds are checked first, which avoids a country lookup for those points.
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
            val latlng = GeoHash.fromGeohashString(it).boundingBoxCenter
            // there will be some geoHashes that are not cached properly and fail to resolve
            // thus this kind of condensed geoHashes should be skipped
            if (abs(latlng.latitude) < 0.01 || abs(latlng.longitude) < 0.01) return@forEach
            val countryCode = with(LocationUtils) { (LatLng(
                    latlng.latitude,
                    latlng.longitude
                )).getCountryCode(appContext
            ) }
            countryCode?.let { visitedCountry.add(countryCode) }
        }
        // Nothing is sent when no country was found.
        if (visitedCountry.isEmpty()) return
        try {
            val result = dataSource.recordVisitedCountries(visitedCountry.toList())
            if (result.isSuccessful) {
                Log.d("UserRepository", "add visited country successfully!")
                SharedPrefUtils.onVisitedCountriesTraced()
                // Only countries not already in the cache are inserted.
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

    companion object {
        @Volatile
        private var INSTANCE: UserRepository? = null
    }
}
