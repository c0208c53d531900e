/*
 * Builds SelfStatus snapshots from device location and state, uploads them through
 * LocationApiService, and keeps local databases in step: unsent statuses go to UserStatusDatabase,
 * footprint geohashes and visited countries to the cache database, and ignored movement patterns
 * to the post-process database. Requests are wrapped as lazily started Jobs and sent into an
 * unlimited Channel. The loop started in init joins those jobs one by one, which is what starts
 * them, and cancels any that run past 60 seconds. Responses carry the class's own codes 900, 901,
 * 923 and 930 next to HTTP codes, and callers branch on them.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.withTransaction
import ch.hsr.geohash.GeoHash
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.backend.BffBackend
import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCacheDao
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCacheDao
import com.drasaren.tomodoko.data.db.location.UserStatusDatabase
import com.drasaren.tomodoko.data.db.location.postprocess.LocationBlackListDao
import com.drasaren.tomodoko.data.db.location.postprocess.LocationPostProcessDatabase
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore
import com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocation
import com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocationDao
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.data.user.StatusUpdateResponse
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * A new fix whose accuracy is under this value is always kept by shouldTakePrevLocation, never
 * replaced by the previous position.
 */
const val LOCATION_ACCURACY_THRESHOLD = 25f

/**
 * Only getInstance constructs it, so all callers share one queue, scope and LiveData, and the
 * context given on the first call is kept for the process.
 */
class StatusUpdateManagerV2 private constructor(val applicationContext: Context) {
    private val bffBackend: BffBackend by lazy {
        BffBackend(applicationContext)
    }

    val issueTracker by lazy {
        IssueTracker.getInstance(applicationContext)
    }

    private val locationPostProcessDatabase: LocationPostProcessDatabase by lazy {
        LocationPostProcessDatabase.getInstance(applicationContext)
    }

    val userStatusDatabase: UserStatusDatabase by lazy {
        UserStatusDatabase.getInstance(applicationContext)
    }

    /**
     * Not cached: every read calls retrofit.create again and returns a fresh service proxy.
     */
    val locationApiService: LocationApiService
        get() = bffBackend.retrofit.create(LocationApiService::class.java)

    /**
     * This getter and the following DAO getters go back to their database holder on every read
     * instead of keeping a reference.
     */
    val locationBlackListDao: LocationBlackListDao
        get() = locationPostProcessDatabase.locationBlackListDao()

    val recentlyLocationDao: RecentlyLocationDao
        get() = locationPostProcessDatabase.recentlyLocationDao()

    /**
     * CacheDatabase is fetched through getInstance on each read, both here and for
     * visitedCountryDao.
     */
    private val locationHistoryDao: LocationHistoryCacheDao
        get() = CacheDatabase.getInstance(applicationContext).locationHistoryDao()

    private val visitedCountryDao: VisitedCountryCacheDao
        get() = CacheDatabase.getInstance(applicationContext).visitedCountryDao()

    /**
     * Queued jobs are launched in this scope, and the init loop also runs here.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Unlimited capacity means trySend never fails for lack of room, and jobs are joined in the
     * order they were sent.
     */
    val queue = Channel<Job>(Channel.UNLIMITED)

    /**
     * Mutable backing value for selfPersonalStatus. It is written with postValue and read back
     * through value in checkPersonalStatusExpiration.
     */
    val _selfPersonalStatus = MutableLiveData<CurrentStatusIconDetail?>(null)

    val selfPersonalStatus: LiveData<CurrentStatusIconDetail?> = _selfPersonalStatus

    /**
     * The init loop joins every queued job inside this scope's context, and successful uploads
     * record visited countries here without waiting for them.
     */
    val externalScope: CoroutineScope by lazy { SingletonProvider.BACKGROUND_SCOPE() as CoroutineScope }
    /**
     * Read when a queued update runs and turned into the stay duration for post-processing; null
     * means a duration of 0.
     */
    var _stayStartAt: Long? = null
    val stayStartAt get() = _stayStartAt

    /**
     * A stored pattern counts as the same one when its current point is under 55 m and its
     * previous point under 100 m from the new pattern. The old row is then removed and the new one
     * inserted in one transaction, so both changes commit together.
     */
    suspend fun addLocationIntoBlacklist(location: LocationToIgnore) {
        val nearbyPlace = locationBlackListDao.getFullList()

        val existedLocation = nearbyPlace.findExistedPattern(location)

        if (existedLocation != null) {
            locationPostProcessDatabase.withTransaction {
                locationBlackListDao.removePattern(existedLocation.id)
                locationBlackListDao.insert(location)
            }
        } else {
            locationPostProcessDatabase.withTransaction {
                locationBlackListDao.insert(location)
            }
        }
    }

    /**
     * Returns null at once when there is no previous status, since a pattern needs both endpoints
     * of the move.
     */
    suspend fun findMatchingPatternInBlacklist(
        locationToUpdate: Location,
        prevStatus: SelfStatus?
    ): LocationToIgnore? {
        if (prevStatus == null) return null
        val nearbyPlace = locationBlackListDao.getFullList()

        // Only the coordinates of this probe are compared; its timestamp of 0 plays no part in
        // matching.
        val currentLocation = LocationToIgnore(
            latitude = locationToUpdate.latitude,
            longitude = locationToUpdate.longitude,
            lastLocationLatitude = prevStatus.latitude,
            lastLocationLongitude = prevStatus.longitude,
            timestamp = 0
        )

        // The first match wins. Example: a pattern 40 m from the new fix, 80 m from the previous
        // one and three days old matches, but a pattern 60 m from the new fix fails the 55 m
        // limit. The week limit, 604,800,000 ms, is computed in Int and fits.
        return nearbyPlace.find { locationToIgnore ->
            val locationDistance = SphericalUtil.computeDistanceBetween(
                LatLng(
                    locationToIgnore.latitude,
                    locationToIgnore.longitude
                ),
                LatLng(
                    currentLocation.latitude,
                    currentLocation.longitude
                )
            )
            val lastLocationDistance = SphericalUtil.computeDistanceBetween(
                LatLng(
                    locationToIgnore.lastLocationLatitude,
                    locationToIgnore.lastLocationLongitude
                ),
                LatLng(
                    currentLocation.lastLocationLatitude,
                    currentLocation.lastLocationLongitude
                )
            )

            // Both the current and the previous location match the pattern, which is at most a week old
            locationDistance < DISTANCE_DIFF_AS_SAME_B_SPOT && lastLocationDistance < DISTANCE_DIFF_AS_SAME_A_SPOT
                    && System.currentTimeMillis() - locationToIgnore.timestamp <= 7 * 24 * 60 * 60 * 1000
        }
    }

    /**
     * Clears every table of UserStatusDatabase, not just the pending status batch.
     */
    suspend fun dropOfflineStatus() {
        userStatusDatabase.withTransaction {
            userStatusDatabase.clearAllTables()
        }
    }

    /**
     * Returns 7-character geohash cells that are not yet in the location history cache. With no
     * previous point, only the new point's cell is checked. For moves up to 2000 m, 32 points are
     * sampled by linear interpolation of latitude and longitude at i/32. Longer moves yield an
     * empty list. Example: a 1600 m move samples roughly every 50 m. Neighbouring samples often
     * share a cell, so the list can repeat entries.
     */
    private fun getInterpolatedFootprints(
        prevLocation: LatLng?,
        newLocation: LatLng
    ): List<String> {
        val prevNewLocationDistance = if (prevLocation != null) {
            SphericalUtil.computeDistanceBetween(prevLocation, newLocation)
        } else null

        val footprint = mutableListOf<String>()
        if (prevNewLocationDistance == null) {
            val footprintGeoHash = GeoHash.geoHashStringWithCharacterPrecision(
                newLocation.latitude,
                newLocation.longitude,
                7
            ).takeIf {
                locationHistoryDao.getLocationHistoryByGeoHash(it) == null
            }

            footprintGeoHash?.let {
                footprint.add(it)
            }
        } else {
            // Footprints are only interpolated for moves of at most 2 km.
            if (prevNewLocationDistance <= 2000) {
                // Because i starts at 1, the previous point's own cell is never added, and i = 32
                // lands exactly on the new point.
                for (i in 1..32) {
                    val factor = i / 32.0

                    val newLatitude =
                        prevLocation!!.latitude + factor * (newLocation.latitude - prevLocation.latitude)
                    val newLongitude =
                        prevLocation.longitude + factor * (newLocation.longitude - prevLocation.longitude)

                    val interpolatedLocationGeoHash = GeoHash.geoHashStringWithCharacterPrecision(
                        newLatitude,
                        newLongitude,
                        7
                    ).takeIf {
                        locationHistoryDao.getLocationHistoryByGeoHash(it) == null
                    }

                    interpolatedLocationGeoHash?.let {
                        footprint.add(it)
                    }
                }
            }
        }

        return footprint
    }

    /**
     * Builds the status to send. If the new fix is no more trustworthy than the previous one, the
     * previous status is copied with fresh device state. Otherwise a new SelfStatus is built from
     * the fix, with its country, and with place names looked up only when the cached response
     * shows a stay without a place.
     */
    suspend fun getStatusToUpdate(
        prevStatus: SelfStatus?,
        location: Location,
        isAppInForeground: Boolean,
        provider: String
    ): SelfStatus {
        val isCharging: Boolean
        val batteryLevel: Int
        val statusUpdateResponseCache: StatusUpdateResponse?
        val footprints: MutableSet<String>
        // The pair's first value is the charging flag and its second is the battery level.
        Utils.getBatteryStatus(applicationContext).let { batteryStatus ->
            isCharging = batteryStatus.first
            batteryLevel = batteryStatus.second
            statusUpdateResponseCache = UpdatedStatus.getStatusUpdateResponseCache(applicationContext)

            footprints = getInterpolatedFootprints(
                prevStatus?.toLatLng(),
                location.toLatLng()
            ).toMutableSet()

            // The footprint set is mutable and is passed to clearNewGeohashesToSetJob inside a
            // transaction before it is copied into the new status.
            userStatusDatabase.withTransaction {
                clearNewGeohashesToSetJob(footprints)
            }
        }

        val lastActivityTimestamp = CachedData.getLastMovingActivityTimestamp(applicationContext)
        // True when the last moving activity falls strictly between the previous fix and this one,
        // false when it falls outside, and null when either time is missing. Example: previous fix
        // at t=100, activity at t=90 and new fix at t=160 give false.
        val movedWithinIntervalRange = if (prevStatus != null && lastActivityTimestamp != null) {
            lastActivityTimestamp > prevStatus.locationTimestamp && lastActivityTimestamp < location.estimatedTimestamp()
        } else {
            null
        }

        // Null does not count: standing still needs a definite false plus a current activity of
        // "still".
        val isStandingStill =
            movedWithinIntervalRange == false && CachedData.getCurrentActivity(
                applicationContext
            ) == "still"

        // The copy keeps the coordinates and accuracy of prevStatus, adds a _mock suffix to the
        // provider, and sends no new geohashes, even though footprints were computed above.
        if (shouldTakePrevLocation(prevStatus, location)) {
            // Keep the previous position and refresh the rest of the status.
            return prevStatus!!.copy(
                batteryPct = batteryLevel,
                isCharging = isCharging,
                motion = CachedData.getCurrentActivity(applicationContext),
                locationAge = location.age() / 1000,
                online = isAppInForeground,
                locationTimestamp = location.estimatedTimestamp(),
                provider = provider + "_mock",
                newGeohash = listOf(),
                isPowerSavingModeOn = Utils.isUnderPowerSavingMode(
                    applicationContext
                ),
                isWifiDisabled = !Utils.isWifiEnabled(applicationContext),
                isBatteryOptimizationOn = Utils.isBatteryOptimizationOn(
                    applicationContext
                ),
                isBackgroundDataRestricted = Utils.isBackgroundDataUsageRestricted(
                    applicationContext
                ),
                isLocationPermissionDisabled = false,
                preventStayInterruption = isStandingStill,
                timestamp = System.currentTimeMillis()
            )
        } else {
            // The geocoder lookup gets at most 500 ms; on timeout or with no result, both the
            // address and the country code are null.
            val address: Address? = withTimeoutOrNull(500) {
                CoroutineScope(Dispatchers.IO).async {
                    Geocoder(applicationContext).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
                }.await()
            }
            val countryCode = address?.countryCode

            // Place and coarse area names are fetched only while the cached response has
            // stay_start_at set and an empty place; otherwise both stay null.
            val placeName =
                if (statusUpdateResponseCache?.stay_start_at != null && statusUpdateResponseCache.place.isNullOrEmpty()) {
                    with(LocationUtils) { location.toLatLng().getLocationNameWithRetry(applicationContext) }
                } else {
                    null
                }

            val coarsePlace =
                if (statusUpdateResponseCache?.stay_start_at != null && statusUpdateResponseCache.place.isNullOrEmpty()) {
                    with(LocationUtils) { location.toLatLng().getCoarseLocationNameWithRetry(applicationContext) }
                } else {
                    null
                }

            // The checksum comes from the cached last response and is null when no response was
            // cached.
            return SelfStatus(
                location,
                isCharging,
                batteryLevel,
                CachedData.getCurrentActivity(applicationContext),
                isAppInForeground,
                provider,
                footprints.toList(),
                statusUpdateResponseCache?.checksum,
                countryCode,
                Utils.isUnderPowerSavingMode(
                    applicationContext
                ),
                !Utils.isWifiEnabled(applicationContext),
                Utils.isBatteryOptimizationOn(
                    applicationContext
                ),
                Utils.isBackgroundDataUsageRestricted(
                    applicationContext
                ),
                false,
                address = placeName,
                area = coarsePlace,
                ignoreStayInterruption = isStandingStill
            )
        }
    }

    suspend fun postProcessLocation(
        selfStatus: SelfStatus,
        stayStartAt: Long?
    ) {
        val newLocation = selfStatus.toRecentlyLocation(
            stayStartAt
        )

        // The processor's reads and writes on both DAOs happen in one transaction.
        locationPostProcessDatabase.withTransaction {
            RecentLocationProcessor(this@StatusUpdateManagerV2, newLocation).process()
        }
    }

    /**
     * Sends the countries that are not yet cached, taken from the pending batch plus this status's
     * country. Example: a batch of JP and TW, a status of KR and a cache holding JP post TW and
     * then KR. Having nothing to send, a failed response or any exception leaves the pending batch
     * in place. The batch is deleted only after the server has accepted the list and the cache has
     * stored it.
     */
    suspend fun recordVisitedCountry(status: SelfStatus) {
        val visitedCountryToCommit = mutableSetOf<String>()
        val visitedCountryToUpdate =
            userStatusDatabase.visitedCountryToUpdateDao().getBatchedCountries()
        visitedCountryToCommit.addAll(visitedCountryToUpdate.map { it.countryCode })
        status.countryCode?.let { countryCode ->
            visitedCountryToCommit.add(countryCode)
        }

        val countryToCommit = mutableListOf<String>()
        val visitedCountry = visitedCountryDao.getVisitedCountries()
        visitedCountryToCommit.forEach {
            if (visitedCountry.find { visitedCountryJson -> visitedCountryJson.code == it } == null) {
                countryToCommit.add(it)
            }
        }

        if (countryToCommit.isEmpty()) return

        try {
            val recordVisitedCountryResponse =
                locationApiService.recordVisitedCountry(
                    LocationApiService.RecordVisitedCountryBody(
                        countryToCommit
                    )
                )

            if (!recordVisitedCountryResponse.isSuccessful) return
            visitedCountryDao.insertAll(countryToCommit.map {
                VisitedCountryCache(it, null)
            })
        } catch (e: Exception) {
            return
        }

        try {
            userStatusDatabase.visitedCountryToUpdateDao().deleteAll()
        } catch (e: Exception) {
            return
        }
    }

    /**
     * The flow emits whatever StatusUpdateUploadCollector emits. Any exception is passed to
     * onError as 923 and ends the flow, so the collector receives nothing more.
     */
    suspend fun requestStatusUpdate(
        status: SelfStatus,
        onError: (code: Int, error: String) -> Unit
    ): Flow<Response<JsonObject?>> {
        return flow {
            StatusUpdateUploadCollector(this@StatusUpdateManagerV2, status).collect(this)
        }
            .catch {
                onError(ERROR_CODE_UNKNOWN_EXCEPTION, it.message.toString())
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * True means keep the previous position. It needs a previous accuracy of at most 100, a new
     * accuracy of at least 25, and a new accuracy larger than both the distance moved and the
     * previous accuracy. Example: previous accuracy 30, new accuracy 80 and a 50 m move give true,
     * while a 90 m move gives false. A missing new accuracy is read as 0 and returns false.
     */
    private fun shouldTakePrevLocation(
        prevStatus: SelfStatus?,
        newLocation: Location
    ): Boolean {
        return if (prevStatus?.horizontalAccuracy == null || prevStatus.horizontalAccuracy!! > 100) {
            false
        } else if ((newLocation.getSafeAccuracy() ?: 0f) < LOCATION_ACCURACY_THRESHOLD) {
            false
        } else {
            val prevNewLocationDistance =
                SphericalUtil.computeDistanceBetween(
                    prevStatus.toLatLng(),
                    newLocation.toLatLng()
                )
            val hasAccuracyLessThanDistance =
                newLocation.getSafeAccuracy()!! > prevNewLocationDistance
            val hasAccuracyLessThanPrevious =
                newLocation.getSafeAccuracy()!! > prevStatus.horizontalAccuracy!!
            hasAccuracyLessThanDistance && hasAccuracyLessThanPrevious
        }
    }

    /**
     * Adds the status to the offline batch through saveStatusToUpdate inside a transaction.
     */
    suspend fun storeOfflineLocation(
        status: SelfStatus
    ) {
        userStatusDatabase.withTransaction {
            saveStatusToUpdate(status)
        }
    }

    /**
     * Each geohash adds three cache rows: itself at precision 7 and its 6- and 5-character
     * prefixes, for example bcdefgh, bcdefg and bcdef. Inputs shorter than 6 characters make
     * substring throw. Hashes that share a prefix add that prefix more than once.
     */
    suspend fun syncFootprintsToLocalDatabase(geoHashes: Set<String>) {
        val locationHistory = mutableListOf<LocationHistoryCache>()
        geoHashes.forEach { geoHash ->
            locationHistory.add(
                LocationHistoryCache(
                    geoHash,
                    7,
                    GeoHash.fromGeohashString(geoHash)
                )
            )

            geoHash.substring(0, 6).let { geoHash6 ->
                locationHistory.add(
                    LocationHistoryCache(
                        geoHash6,
                        6,
                        GeoHash.fromGeohashString(geoHash6)
                    )
                )
            }

            geoHash.substring(0, 5).let { geoHash5 ->
                locationHistory.add(
                    LocationHistoryCache(
                        geoHash5,
                        5,
                        GeoHash.fromGeohashString(geoHash5)
                    )
                )
            }
        }
        locationHistoryDao.insertAll(locationHistory)
    }

    /**
     * While any offline status is pending, this returns 901 without making a request. Otherwise,
     * 304 yields the cached raw response as a success, other successes return the body, and other
     * codes return the error body. Network and TLS failures become 900; any other exception is
     * recorded and becomes 923 with its message.
     */
    suspend fun uploadStatus(
        selfStatus: SelfStatus
    ): Response<JsonObject?> {
        return try {
            if (userStatusDatabase.statusToUpdateDao().getBatchedStatus().isNotEmpty()) {
                // Pending offline statuses exist, so this status is not uploaded.
                Response.error(
                    ERROR_CODE_OFFLINE_DATA_NOT_UPLOAD_YET,
                    "OFFLINE_DATA_EXIST".toResponseBody()
                )
            } else {
                val response = locationApiService.updateSelfStatus(selfStatus)
                if (response.code() == CODE_NOT_MODIFIED) {
                    Response.success(
                        UpdatedStatus.getStatusRawUpdateResponseCache(applicationContext)
                    )
                } else if (response.isSuccessful) {
                    Response.success(response.body()!!)
                } else {
                    Response.error(response.code(), response.errorBody()!!)
                }
            }
        } catch (e: Exception) {
            when (e) {
                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException,
                is CertPathValidatorException,
                is SSLHandshakeException,
                is CertificateException,
                is SSLPeerUnverifiedException,
                is SocketException -> {
                    Response.error(
                        ERROR_CODE_INTERNET_ISSUE,
                        "INTERNET_ISSUE".toResponseBody()
                    )
                }

                else -> {
                    recordExceptionToCrashlytics(e)
                    Response.error(
                        ERROR_CODE_UNKNOWN_EXCEPTION,
                        (e.message?: "UNKNOWN_EXCEPTION").toResponseBody()
                    )
                }
            }
        }
    }

    /**
     * Joining a lazy job is what starts it, so queued jobs run one at a time in send order. A job
     * still running after 60 s is cancelled and the loop moves on. The loop keeps waiting for new
     * jobs for as long as the channel stays open.
     */
    init {
        // Run the queued status update jobs one after another
        scope.launch(Dispatchers.IO) {
            StatusUpdateJoinLoop@ for (i in queue) {
                withContext(externalScope.coroutineContext) {
                    try {
                        withTimeout(UPDATING_TIMEOUT) {
                            i.join()
                        }
                    } catch (e: TimeoutCancellationException) {
                        i.cancel(CancellationException("Node status update timeout"))
                    }
                }
            }
        }
    }

    /**
     * clearStatusIfExpired is called on the current object and its result is ignored; the same
     * object is then posted again so observers see any change.
     */
    fun checkPersonalStatusExpiration() {
        _selfPersonalStatus.value?.clearStatusIfExpired()

        _selfPersonalStatus.postValue(
            _selfPersonalStatus.value
        )
    }

    /**
     * Queues a job that re-sends the latest cached status marked as missing location permission;
     * with no cached status, the job does nothing. An error clears the icon, while a success
     * caches the response JSON and updates the icon. onResult receives every emitted response,
     * failures included.
     */
    fun requestMissingPermissionStatusInQueue(
        context: CoroutineContext = EmptyCoroutineContext,
        onError: (code: Int, message: String) -> Unit,
        onResult: (Response<StatusUpdateResponse>) -> Unit
    ) {

        synchronized(queue) {
            queue.trySend(
                scope.launch(context, start = CoroutineStart.LAZY) {
                    val statusToUpdate = UpdatedStatus.getLatestUpdatedStatus(applicationContext) ?: return@launch

                    setLocationPermissionMissing(statusToUpdate) { error, message ->
                        onError(error, message)

                        scope.launch {
                            updateSelfIconData(null)
                        }
                    }.collect { response ->
                        if (response.isSuccessful) {
                            UpdatedStatus.cacheStatusUpdateResponse(
                                applicationContext,
                                Gson().toJsonTree(response.body()!!).asJsonObject
                            )

                            scope.launch {
                                updateSelfIconData(response.body()?.toStatusIconDetail())
                            }
                        }

                        onResult(response)
                    }
                }
            )
        }
    }

    /**
     * The lock covers only launching the outer coroutine; the job itself is built and sent to the
     * queue later on Dispatchers.IO.
     */
    fun requestStatusUpdateInQueue(
        context: CoroutineContext = EmptyCoroutineContext,
        location: Location,
        isAppInForeground: Boolean,
        provider: String,
        isRequestFromOtherUser: Boolean = false,
        onError: (code: Int, message: String) -> Unit,
        onResult: (Response<JsonObject?>) -> Unit
    ) {
        synchronized(queue) {
            CoroutineScope(Dispatchers.IO).launch {
                val job = scope.launch(context, start = CoroutineStart.LAZY) {
                    val prevStatus = UpdatedStatus.getLatestUpdatedStatus(applicationContext)

                    val selfStatus = getStatusToUpdate(
                        prevStatus,
                        location,
                        isAppInForeground,
                        provider
                    )

                    // Post-processing runs before the blacklist check, so an ignored location
                    // still reaches RecentLocationProcessor.
                    postProcessLocation(selfStatus, _stayStartAt)

                    // Skipped for requests from other users. A match reports 930 and ends the job
                    // with no upload and no onResult call.
                    if (!isRequestFromOtherUser && findMatchingPatternInBlacklist(location, prevStatus) != null) {
                        onError(ERROR_CODE_IGNORE_LOCATION, "IGNORE_LOCATION")
                        return@launch
                    }
                    LocationUtils.resetGeofenceSync(applicationContext, location)

                    // A success records the country without waiting and caches the footprints. A
                    // 900 stores the status offline. A 901 stores it and then tries one offline
                    // batch upload, ignoring that result. onResult then sees every response.
                    requestStatusUpdate(selfStatus, onError).collect { response ->
                        when {
                            response.isSuccessful -> {
                                externalScope.launch {
                                    recordVisitedCountry(selfStatus)
                                }

                                syncFootprintsToLocalDatabase(selfStatus.newGeohash.toSet())
                            }

                            response.code() == ERROR_CODE_INTERNET_ISSUE -> {
                                storeOfflineLocation(selfStatus)
                            }

                            response.code() == ERROR_CODE_OFFLINE_DATA_NOT_UPLOAD_YET -> {
                                storeOfflineLocation(selfStatus)
                                requestUploadOfflineStatus(onError).collect { }
                            }
                        }

                        onResult(response)
                    }
                }
                queue.trySend(job)
            }
        }
    }

    /**
     * Sends the whole pending batch in one request. An empty batch emits success without a
     * request. Sent rows are deleted by their timestamps, and any exception goes to onError as
     * 900.
     */
    private suspend fun requestUploadOfflineStatus(
        onError: (code: Int, message: String) -> Unit
    ): Flow<Response<Unit>> {
        return flow {
            val offlineData = userStatusDatabase.statusToUpdateDao().getBatchedStatus()
            if (offlineData.isEmpty()) {
                emit(Response.success(Unit))
                return@flow
            }

            val response = locationApiService.uploadOfflineStatus(
                LocationApiService.UploadOfflineStatusBody(
                    offlineData.map { SelfStatus(it) },
                    System.currentTimeMillis()
                )
            )
            // Success is emitted before the batch is cleared. Only the rows that were actually sent
            // are deleted.
            if (response.isSuccessful) {
                emit(Response.success(Unit))
                userStatusDatabase.withTransaction {
                    userStatusDatabase.statusToUpdateDao().deleteKeys(offlineData.map { it.timestamp })
                }
            } else {
                emit(Response.error(response.code(), response.errorBody()!!))
            }
        }.catch {
            onError(ERROR_CODE_INTERNET_ISSUE, it.message.toString())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits a 901 response first when offline rows are pending, then still sends the request, so a
     * collector may see two responses. On success, the body is parsed into StatusUpdateResponse,
     * and any pending rows, re-read inside a transaction, are deleted. Exceptions go to onError as
     * 900.
     */
    suspend fun setLocationPermissionMissing(
        statusToUpdate: SelfStatus,
        onError: (code: Int, message: String) -> Unit
    ): Flow<Response<StatusUpdateResponse>> {
        return flow {
            if (userStatusDatabase.statusToUpdateDao().getBatchedStatus().isNotEmpty()) {
                emit(
                    Response.error(
                        ERROR_CODE_OFFLINE_DATA_NOT_UPLOAD_YET,
                        "OFFLINE_DATA_NOT_UPLOAD_YET".toResponseBody()
                    )
                )
            }

            // The cached status is re-sent with the location permission marked as disabled.
            val response = locationApiService.updateSelfStatus(
                statusToUpdate.copy(isLocationPermissionDisabled = true)
            )
            val isSuccessful = response.isSuccessful
            if (isSuccessful) {
                emit(Response.success(Gson().fromJson(response.body()!!, StatusUpdateResponse::class.java)))

                if (userStatusDatabase.statusToUpdateDao().getBatchedStatus().isNotEmpty()) {
                    userStatusDatabase.withTransaction {
                        userStatusDatabase.statusToUpdateDao().deleteKeys(
                            userStatusDatabase.statusToUpdateDao().getBatchedStatus().map { it.timestamp }
                        )
                    }
                }
            } else {
                emit(Response.error(response.code(), response.errorBody()!!))
            }
        }.catch {
            onError(ERROR_CODE_INTERNET_ISSUE, it.message.toString())
        }.flowOn(Dispatchers.IO)
    }


    /**
     * postValue lets any thread call this, and null clears the icon.
     */
    fun updateSelfIconData(selfStatusIcon: CurrentStatusIconDetail?) {
        _selfPersonalStatus.postValue(selfStatusIcon)
    }

    companion object {
        /**
         * HTTP 304 Not Modified, which uploadStatus answers with the cached response.
         */
        private const val CODE_NOT_MODIFIED = 304
        /**
         * 900, 901, 923 and 930 are placed on responses built in this class, and callers compare
         * response codes against them.
         */
        const val ERROR_CODE_INTERNET_ISSUE = 900
        const val ERROR_CODE_OFFLINE_DATA_NOT_UPLOAD_YET = 901
        const val ERROR_CODE_UNKNOWN_EXCEPTION = 923
        const val ERROR_CODE_IGNORE_LOCATION = 930
        const val ERROR_CODE_NO_PREV_STATUS = 931
        private const val TAG = "StatusUpdateManager"
        /**
         * Time limit for each queued job, in milliseconds, before the init loop cancels it.
         */
        private const val UPDATING_TIMEOUT = 60000L
        /**
         * In meters, as returned by SphericalUtil: the limit for the new point, while the next
         * constant is the limit for the previous point.
         */
        private const val DISTANCE_DIFF_AS_SAME_B_SPOT = 55.0f
        private const val DISTANCE_DIFF_AS_SAME_A_SPOT = 100.0f

        /**
         * Great-circle distance in meters between two recent locations.
         */
        fun RecentlyLocation.distanceTo(location: RecentlyLocation): Double {
            return SphericalUtil.computeDistanceBetween(
                LatLng(this.latitude, this.longitude),
                LatLng(location.latitude, location.longitude)
            )
        }

        /**
         * Uses the same distance test as findMatchingPatternInBlacklist but with no age limit, so
         * an old pattern still counts as existing.
         */
        private fun List<LocationToIgnore>.findExistedPattern(
            location: LocationToIgnore
        ): LocationToIgnore? {
            return find { locationToIgnore ->
                val locationDistance = SphericalUtil.computeDistanceBetween(
                    LatLng(
                        locationToIgnore.latitude,
                        locationToIgnore.longitude
                    ),
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
                val lastLocationDistance = SphericalUtil.computeDistanceBetween(
                    LatLng(
                        locationToIgnore.lastLocationLatitude,
                        locationToIgnore.lastLocationLongitude
                    ),
                    LatLng(
                        location.lastLocationLatitude,
                        location.lastLocationLongitude
                    )
                )

                locationDistance < DISTANCE_DIFF_AS_SAME_B_SPOT && lastLocationDistance < DISTANCE_DIFF_AS_SAME_A_SPOT
            }
        }

        /**
         * A null icon gives a detail with all four fields null.
         */
        private fun StatusUpdateResponse.toStatusIconDetail(): CurrentStatusIconDetail =
            CurrentStatusIconDetail(icon?.icon_type, icon?.until, icon?.content, icon?.place_name)

        /**
         * Stay duration is now minus stayStartAt, or 0 with no stay, so a stay that began ten
         * minutes ago gives 600,000 ms. A missing accuracy becomes 500.
         */
        private fun SelfStatus.toRecentlyLocation(stayStartAt: Long?): RecentlyLocation {
            val stayDuration = if (stayStartAt == null) 0L else System.currentTimeMillis() - stayStartAt
            return RecentlyLocation(
                latitude = latitude,
                longitude = longitude,
                horizontalAccuracy = horizontalAccuracy ?: 500f,
                currentlyStayDuration = stayDuration,
                timestamp = locationTimestamp
            )
        }

        /**
         * Volatile, so an instance written inside the synchronized block is seen by threads that
         * take the lock-free path.
         */
        @Volatile
        private var INSTANCE: StatusUpdateManagerV2? = null
        @JvmStatic
        fun getInstance(applicationContext: Context): StatusUpdateManagerV2 {
            return INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: StatusUpdateManagerV2(applicationContext).also {
                        INSTANCE = it
                    }
            }
        }
    }
}
