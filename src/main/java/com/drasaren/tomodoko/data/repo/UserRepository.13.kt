package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.location.Location
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.mbid.MBIDVerifyResult
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.FollowingPlaceDetail
import com.drasaren.tomodoko.data.user.StatusIconResponse
import com.drasaren.tomodoko.utility.normalizeToLowercase
import java.io.File
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

class UserRepository private constructor(
    val appContext: Context,
    val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {

    suspend fun updateSubBoosterStatus(): Response<List<SubBooster>> {
        return dataSource.updateSubBoosterStatus()
    }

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
        // At most three requests with about two seconds of waiting. The third response is returned
        // as is, even if it is another 429.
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
    ): Response<AgentProfile> {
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
        // Fire and forget, so the caller gets no result. The upload slot is requested first, then
        // the file is sent to its URL. The returned media token is registered only if both steps
        // succeed.
        CoroutineScope(Dispatchers.IO).launch {
            val uploadResponse = dataSource.requestUploadProfilePic("image/jpeg")
            if (uploadResponse.isSuccessful) {
                val uploadRequest = uploadResponse.body()!!.data
                val multipartBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull()!!)

                val uploadResult = dataSource.uploadProfilePicToCloudflareR2(uploadRequest.uploadUrl, multipartBody, "image/jpeg")

                if (uploadResult.isSuccessful) {
                    dataSource.updateProfilePic(uploadRequest.mediaToken)
                }
            }
        }
    }

    suspend fun verifyEmailV2(code: String): MBIDVerifyResult {
        return mbidManager.verifyEmail(code)
    }

    private var updateStayAddressJob: Job? = null
    private var updateUserPlaceAddressJob: Job? = null
    private val updateStayAddressQueue: Queue<Pair<String, String>> = ConcurrentLinkedQueue<Pair<String, String>>()
    private val updateUserPlaceAddressQueue: Queue<Pair<String, String>> = ConcurrentLinkedQueue<Pair<String, String>>()

    suspend fun uploadMediaToCloudflareR2(uploadUrl: String, photoFile: RequestBody, mimeType: String?) =
        dataSource.uploadMediaToCloudflareR2(uploadUrl, photoFile, mimeType ?: "image/jpeg")

    fun updateTimelineStayAddress(stayId: String, address: String) {
        updateStayAddressQueue.add(Pair(stayId, address))
        if (updateStayAddressJob != null) return
        // Only one worker drains the queue. A call made while it runs just enqueues, and the
        // worker picks that item up on a later pass. Items are sent one per second, in insertion
        // order.
        updateStayAddressJob = externalScope.launch(Dispatchers.IO) {
            while (updateStayAddressQueue.isNotEmpty()) {
                // A failure on one item is swallowed so the rest of the queue still gets sent.
                runCatching {
                    // poll() can return null if the queue emptied after the isNotEmpty check. The
                    // item is then skipped, but the pause still runs.
                    val (uid, address) = updateStayAddressQueue.poll() ?: return@runCatching
                    dataSource.updateTimelineStayAddress(uid, address)
                }
                delay(1000)
            }
            // Clearing the job lets the next call start a fresh worker.
            updateStayAddressJob = null
        }
    }

    fun updateTimelineUserPlaceAddress(placeId: String, address: String) {
        updateUserPlaceAddressQueue.add(Pair(placeId, address))
        if (updateUserPlaceAddressJob != null) return
        // Same single-worker, one-per-second drain as the stay address queue.
        updateUserPlaceAddressJob = externalScope.launch(Dispatchers.IO) {
            while (updateUserPlaceAddressQueue.isNotEmpty()) {
                runCatching {
                    val (uid, address) = updateUserPlaceAddressQueue.poll() ?: return@runCatching
                    dataSource.updateTimelineUserPlaceAddress(uid, address)
                }
                delay(1000)
            }
            updateUserPlaceAddressJob = null
        }
    }

    companion object {

        private const val ERROR_MISSING_INSTANCEID_SERVICE = "MISSING_INSTANCEID_SERVICE"
        private const val ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"
        private const val ERROR_TOO_MANY_REGISTRATIONS = "TOO_MANY_REGISTRATIONS"

        /**
         * Matches are case-insensitive substrings of the message. A null message counts as no
         * match.
         */
        private fun IOException.isGMSNotAvailable() =
            message?.normalizeToLowercase()?.let {
                it.contains(ERROR_MISSING_INSTANCEID_SERVICE.normalizeToLowercase()) ||
                        it.contains(ERROR_SERVICE_NOT_AVAILABLE.normalizeToLowercase())
            } ?: false

        private fun IOException.isTooManyRegistration(): Boolean {
            return message?.normalizeToLowercase()
                ?.contains(ERROR_TOO_MANY_REGISTRATIONS.normalizeToLowercase()) ?: false
        }

        private fun Location.getAvailableSpeed(): Float {
            // Reports 0 when the fix carries no speed.
            return if (hasSpeed()) speed else 0f
        }

        @Volatile
        private var INSTANCE: UserRepository? = null
        /**
         * Double-checked so only one instance is built. The context passed on the first call is
         * kept, and later contexts are ignored.
         */
        fun getInstance(appContext: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserRepository(appContext).also {
                    INSTANCE = it
                }
            }
    }
}
