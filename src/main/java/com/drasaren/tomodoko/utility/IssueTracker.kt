/*
 * Records diagnostic events as rows in a local Room log table and uploads them, along with
 * blacklisted locations and RTS diagnoses, to remote endpoints, gated on a detailed-log flag kept
 * in shared preferences. One process-wide instance, from getInstance, owns a coroutine scope; the
 * on* event methods launch fire-and-forget coroutines that format a message and call queueLog,
 * which stamps the row and inserts it in a transaction. Each upload wraps one Retrofit call in a
 * cold Flow that reports failures through an onError callback and yields at most one value, read
 * with singleOrNull. A batch upload deletes the sent rows on success and posts a Slack message
 * either way, while isUpdating keeps batches from overlapping.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.BuildConfig
import android.content.Context
import android.location.Location
import android.util.Log
import androidx.room.withTransaction
import com.drasaren.tomodoko.backend.OriginalBackend
import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerDao
import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerDatabase
import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerLog
import com.drasaren.tomodoko.data.db.location.postprocess.LocationBlackListDao
import com.drasaren.tomodoko.data.db.location.postprocess.LocationPostProcessDatabase
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore
import com.drasaren.tomodoko.data.user.STATUS_PROVIDER_SERVICE_HFU
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.google.firebase.sessions.k_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.singleOrNull
import retrofit2.Response

/**
 * The private constructor forces callers through getInstance. The default scope pairs a
 * SupervisorJob, so a failure in one launched coroutine does not cancel its siblings or the scope,
 * with Dispatchers.IO, so database and network work runs off the main thread.
 */
class IssueTracker private constructor(
    val applicationContext: Context,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {
    companion object {
        private const val TAG = "IssueTracker"

        // Event types
        private const val EVENT_REQUEST_LATEST_LOCATION_FROM_SYSTEM = "REQUEST_LATEST_LOCATION_FROM_SYSTEM"
        private const val EVENT_GET_LATEST_LOCATION = "GET_LATEST_LOCATION"
        private const val EVENT_REQUEST_STATUS_UPDATE = "REQUEST_STATUS_UPDATE"
        private const val EVENT_UPDATE_STATUS_FAILED = "UPDATE_STATUS_FAILED"
        private const val EVENT_UPDATE_STATUS_SUCCESSFULLY = "UPDATE_STATUS_SUCCESSFULLY"
        private const val EVENT_STORE_OFFLINE_STATUS = "STORE_OFFLINE_STATUS"
        private const val EVENT_IGNORE_LOCATION_UPDATE = "IGNORE_LOCATION_UPDATE"
        private const val EVENT_ON_NOTIFICATION_RECEIVED = "ON_NOTIFICATION_RECEIVED"
        private const val EVENT_ON_LOCATION_UPDATE_SERVICE_START = "ON_LOCATION_UPDATE_SERVICE_START"

        /**
         * Maximum number of rows read per batch upload; rows beyond it stay in the table for a
         * later batch.
         */
        private const val DEFAULT_DETAILED_LOG_UPLOAD_SIZE = 300

        /**
         * Volatile so an instance written inside the synchronized block is seen by threads that
         * read it without taking the lock.
         */
        @Volatile
        private var INSTANCE: IssueTracker? = null

        @JvmStatic
        fun getInstance(applicationContext: Context): IssueTracker =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: IssueTracker(applicationContext).also { INSTANCE = it }
            }
    }

    /**
     * Set by the batch upload flow for as long as it runs; uploadLogsToKibana returns early while
     * it is true.
     */
    var isUpdating = false

    /**
     * Built on first access by the provider object passed as lazy's initializer, then reused; the
     * DAO getter below asks this database for its DAO on every access.
     */
    val issueTrackerDatabase: IssueTrackerDatabase
            by lazy(IssueTrackerDatabaseProvider(this))
    internal val issueTrackerDao: IssueTrackerDao
        get() = issueTrackerDatabase.issueTrackerDao()

    private val locationPostProcessDatabase: LocationPostProcessDatabase by lazy(LocationPostProcessDatabaseProvider(this))
    internal val locationBlacklistDao: LocationBlackListDao
        get() = locationPostProcessDatabase.locationBlackListDao()

    /**
     * Read from shared preferences on every check, so a change to the flag applies to the next
     * event without rebuilding the singleton.
     */
    private val isOnTrackingList: Boolean
        get() = AppStartResultAndConfigs.getShouldRecordDetailedLogs(applicationContext)

    /**
     * Creates a new Retrofit service on each access; every upload entry point reads it once and
     * passes it down.
     */
    private val issueTrackerApiService: IssueTrackerApiService
        get() = OriginalBackend(applicationContext).retrofit.create(IssueTrackerApiService::class.java)

    private val trackingList = listOf(4, 38, 39, 17, 21, 23, 608779)

    /**
     * Returns without writing when the flag is off. A null timestamp becomes the current
     * wall-clock time in ms, so a caller can instead pass a location's own fix time. Suspends
     * until the insert's transaction finishes.
     */
    suspend fun queueLog(event: String, message: String? = null, timestamp: Long? = null) {
        if (!isOnTrackingList) return
        val item = IssueTrackerLog(
            event = event,
            message = message,
            timestamp = timestamp ?: System.currentTimeMillis(),
        )
        issueTrackerDatabase.withTransaction { issueTrackerDao.insert(item) }
    }

    /**
     * Suspending form that the caller awaits, so the write runs inside the caller's own coroutine,
     * as in the blacklist transaction in onAddLocationIntoBlacklist.
     */
    suspend fun logCustomEventSync(event: String, message: String? = null) {
        queueLog(event, message)
    }

    /**
     * Returns at once and writes later on the IO scope; two calls made back to back may land in
     * either order because each runs in its own coroutine.
     */
    fun logCustomEvent(event: String, message: String? = null) {
        externalScope.launch {
            queueLog(event, message)
        }
    }

    /**
     * Example message: "location: [35.6, 139.7] with age(ms): 1200, is in service: false, is under
     * hfu: true", where the age is the value of location.age().
     */
    fun onGetLatestLocation(location: Location, isInService: Boolean = false, isUnderHfuMode: Boolean) {
        externalScope.launch {
            queueLog(
                EVENT_GET_LATEST_LOCATION,
                "location: [${location.latitude}, ${location.longitude}] with age(ms): ${location.age()}, is in service: $isInService, is under hfu: $isUnderHfuMode"
            )
        }
    }

    /**
     * The HFU flag is derived by comparing the status provider with STATUS_PROVIDER_SERVICE_HFU,
     * not passed in.
     */
    fun onRequestForStatusUpdate(status: SelfStatus) {
        externalScope.launch {
            queueLog(
                EVENT_REQUEST_STATUS_UPDATE,
                "coordinate: ${status.latitude}, ${status.longitude}, status: ${status.motion}, is under hfu: ${status.provider == STATUS_PROVIDER_SERVICE_HFU}"
            )
        }
    }

    fun onStatusUpdateSuccess(status: SelfStatus) {
        externalScope.launch {
            queueLog(
                EVENT_UPDATE_STATUS_SUCCESSFULLY,
                "coordinate: ${status.latitude}, ${status.longitude}, status: ${status.motion}, is under hfu: ${status.provider == STATUS_PROVIDER_SERVICE_HFU}"
            )
        }
    }

    /**
     * A null code or message is printed as the text null by the string template, e.g. "Error Code:
     * null, Ex: timeout".
     */
    fun onStatusUpdateFailed(code: Int?, message: String?) {
        externalScope.launch {
            queueLog(EVENT_UPDATE_STATUS_FAILED, "Error Code: ${code}, Ex: $message")
        }
    }

    fun onRequestLatestLocationFromSystem(isInService: Boolean = false) {
        externalScope.launch {
            queueLog(EVENT_REQUEST_LATEST_LOCATION_FROM_SYSTEM, "is in service: $isInService")
        }
    }

    /**
     * A null reason likewise appears as "reason: null" in the message.
     */
    fun onStoreOfflineStatus(status: SelfStatus, reason: Int?) {
        externalScope.launch {
            queueLog(
                EVENT_STORE_OFFLINE_STATUS,
                "coordinate: ${status.latitude}, ${status.longitude}, status: ${status.motion}, is under hfu: ${status.provider == STATUS_PROVIDER_SERVICE_HFU}, reason: $reason"
            )
        }
    }

    fun onIgnoreLocationUpdate(provider: String, reason: String) {
        externalScope.launch {
            queueLog(
                EVENT_IGNORE_LOCATION_UPDATE,
                "provider: $provider, reason: $reason"
            )
        }
    }

    fun onNotificationReceived(messageType: String) {
        externalScope.launch {
            queueLog(
                EVENT_ON_NOTIFICATION_RECEIVED,
                messageType
            )
        }
    }

    fun onLocationUpdateServiceStart() {
        externalScope.launch {
            queueLog(
                EVENT_ON_LOCATION_UPDATE_SERVICE_START, "onStartCommand"
            )
        }
    }

    /**
     * Checks the flag up front because, unlike the other event methods, this one also uploads. It
     * queues a log, uploads the location, and removes the blacklist pattern by id only on a 2xx
     * response. If the call throws, the flow emits nothing, singleOrNull yields null, and the
     * pattern is kept.
     */
    fun onAddLocationIntoBlacklist(location: LocationToIgnore) {
        if (!isOnTrackingList) return
        externalScope.launch {
            queueLog("AddNewLocationEvent", "$location")
            val deleted = requestUploadingLocationBlacklistLogs(
                apiService = issueTrackerApiService,
                location = location,
                onError = { e, m -> Log.e(TAG, "requestUploadingLocationBlacklistLogs/onError($e, $m)") }
            ).singleOrNull()
            if (deleted?.isSuccessful == true) {
                // The removal runs in a transaction on the location post-process database; the log
                // row written inside it opens its own transaction on the separate issue-tracker
                // database.
                locationPostProcessDatabase.withTransaction {
                    logCustomEventSync("Delete outdated location", "$location")
                    locationBlacklistDao.removePattern(location.id)
                }
            }
        }
    }

    /**
     * Passes the detected fix's own time as the row timestamp, so the row records when the ignored
     * location was measured rather than when it was logged.
     */
    fun onIgnoreLocationInBlacklist(
        detectedLocation: Location,
        blackListLocation: LocationToIgnore
    ) {
        externalScope.launch {
            queueLog(
                "On ignore location",
                "detected location: $detectedLocation, blacklist location: $blackListLocation",
                detectedLocation.time
            )
        }
    }

    fun onIgnoreLocationAsAbnormalSpeed(
        detectedLocation: Location,
        speed: Double
    ) {
        externalScope.launch {
            queueLog(
                "ON_IGNORE_LOCATION_AS_ABNORMAL_SPEED",
                "speed: $speed"
            )
        }
    }

    fun onStartRequestingLocationUpdateWhileMoving() {
        externalScope.launch {
            queueLog(
                "On start requesting location update while moving",
                "Turn off listen on passive provider",
            )
        }
    }

    /**
     * Returns at once if a batch is already running or the flag is off. When the request throws,
     * the flow is empty and ?: false turns null into false, so network errors are reported as
     * failures too.
     */
    fun uploadLogsToKibana() {
        if (isUpdating || !isOnTrackingList) return
        externalScope.launch {
            run {
                requestUploadingIssueTrackerStack(
                    apiService = issueTrackerApiService,
                    onError = { e, m -> Log.e(TAG, "requestUploadingIssueTrackerStack/onError($e, $m)") }
                ).singleOrNull() ?: false
            }.run {
                // True only when the server accepted the batch and the uploaded rows were deleted
                // locally; then the upload time is recorded, which spaces the next one.
                k_2<Boolean>(this@IssueTracker, 26).emit(this)
                // Both outcomes go through sendSlackMessage, which checks the flag again and posts
                // asynchronously.
                if (this) {
                    sendSlackMessage("Logs uploaded successfully.")
                } else {
                    sendSlackMessage("Failed to upload logs.")
                }
            }
        }
    }

    /**
     * The posting result is discarded; a failure shows up only in the onError log line.
     */
    fun sendSlackMessage(message: String) {
        if (!isOnTrackingList) return
        externalScope.launch {
            run {
                requestPostingSlackMessage(
                    apiService = issueTrackerApiService,
                    message = message,
                    onError = { e, m -> Log.e(TAG, "requestPostingSlackMessage/onError($e, $m)") }
                ).singleOrNull()
            }
        }
    }

    fun sendRTSDiagnosisToKibana(body: IssueTrackerApiService.RTSDiagnosis) {
        if (!isOnTrackingList) return
        externalScope.launch {
            run {
                requestUploadingRTSDiagnosis(
                    apiService = issueTrackerApiService,
                    body = body,
                    onError = { e, m -> Log.e(TAG, "requestUploadingRTSDiagnosis/onError($e, $m)") }
                ).singleOrNull()
            }.run {
                // this is null when the call threw, so both a thrown error and a non-2xx response
                // lead to the failure message.
                if (this?.isSuccessful == true) {
                    sendSlackMessage("RTS diagnosis uploaded!")
                } else {
                    sendSlackMessage("Failed to upload rts diagnosis!")
                }
            }
        }
    }

    /**
     * Cold flow: nothing is sent until it is collected. A non-2xx response is passed to onError
     * and still emitted, while a thrown exception is passed to onError with a null code and the
     * flow ends empty. flowOn runs the request on IO whatever the collector's context.
     */
    internal fun requestPostingSlackMessage(
        apiService: IssueTrackerApiService,
        message: String,
        onError: suspend (Int?, String?) -> Unit
    ): Flow<Response<Unit>> = flow {
        val response = apiService.sendSlackMessage(BuildConfig.SLACK_URL, IssueTrackerApiService.SlackMessage(message))
        if (!response.isSuccessful) onError(response.code(), response.message())
        emit(response)
    }.catch { e -> onError(null, e.message) }
        .flowOn(Dispatchers.IO)

    // Flags the upload as running from start to completion so that uploads don't overlap
    internal fun requestUploadingIssueTrackerStack(
        apiService: IssueTrackerApiService,
        onError: suspend (Int?, String?) -> Unit
    ): Flow<Boolean> = flow {
        // With an empty table, logs is empty and the request is still sent with an empty list.
        val logs = issueTrackerDao.getLogs(DEFAULT_DETAILED_LOG_UPLOAD_SIZE)
        val response = apiService.uploadLogsToKibana(
            BuildConfig.LOG_URL + "bff/android_detailed_log",
            IssueTrackerApiService.IssueTrackerStack(SharedPrefUtils.getUID(applicationContext), logs.map { it.toString() })
        )
        if (response.isSuccessful) {
            // Only after a 2xx response are the rows read for this batch passed to
            // deleteIssueTrackerLogs, inside a transaction, before true is emitted.
            issueTrackerDatabase.withTransaction { deleteIssueTrackerLogs(logs) }
            emit(true)
        } else {
            onError(response.code(), response.message())
            emit(false)
        }
    }.onStart { isUpdating = true }
        .onCompletion { isUpdating = false }
        .catch { e -> onError(null, e.message) }
        .flowOn(Dispatchers.IO)

    /**
     * Sends the one location as a single-element list to the inaccurate-location endpoint, with
     * the same error handling as requestPostingSlackMessage.
     */
    internal fun requestUploadingLocationBlacklistLogs(
        apiService: IssueTrackerApiService,
        location: LocationToIgnore,
        onError: suspend (Int?, String?) -> Unit
    ): Flow<Response<Unit>> = flow {
        val response = apiService.uploadLogsToKibana(
            BuildConfig.LOG_URL + "bff/android_inaccurate_location",
            IssueTrackerApiService.IssueTrackerStack(SharedPrefUtils.getUID(applicationContext), listOf(location.toString()))
        )
        if (!response.isSuccessful) onError(response.code(), response.message())
        emit(response)
    }.catch { e -> onError(null, e.message) }
        .flowOn(Dispatchers.IO)

    /**
     * Posts the diagnosis body as given to the RTS diagnosis endpoint, with the same error
     * handling as the other single-call flows.
     */
    internal fun requestUploadingRTSDiagnosis(
        apiService: IssueTrackerApiService,
        body: IssueTrackerApiService.RTSDiagnosis,
        onError: suspend (Int?, String?) -> Unit
    ): Flow<Response<Unit>> = flow {
        val response = apiService.uploadRTSDiagnosisToKibana(BuildConfig.LOG_URL + "bff/android_rts_diagnosis", body)
        if (!response.isSuccessful) onError(response.code(), response.message())
        emit(response)
    }.catch { e -> onError(null, e.message) }
        .flowOn(Dispatchers.IO)
}
