/*
 * Uploads one SelfStatus through the manager and turns the outcome into local state, then emits
 * the raw response once to the collector. A failed response is either stored offline or only
 * reported. A success with no body only caches the status. A success with a body also updates the
 * manager's stay start and icon, may schedule a location update worker, and starts footprint
 * syncing. Every outcome resets the activity transition detector before the emission.
 */
package com.drasaren.tomodoko.utility

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.data.user.StatusUpdateResponse
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import com.drasaren.tomodoko.worker.NotificationWorkerUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import retrofit2.Response

class StatusUpdateUploadCollector(
    private val manager: StatusUpdateManagerV2,
    private val status: SelfStatus
) {

    suspend fun collect(collector: FlowCollector<Response<JsonObject?>>) {

        manager.issueTracker.onRequestForStatusUpdate(status)
        val response: Response<JsonObject?> = manager.uploadStatus(status)

        when {

            !response.isSuccessful -> {

                // Code 923 is only reported as a failure, and nothing is stored or cached for it.
                // Every other error code stores the status offline and caches it as the latest
                // status.
                if (response.code() != 923) {
                    manager.storeOfflineLocation(status)
                    UpdatedStatus.cacheLatestUpdatedStatus(manager.applicationContext, status)
                    manager.issueTracker.onStoreOfflineStatus(status, response.code())
                } else {
                    manager.issueTracker.onStatusUpdateFailed(response.code(), response.message() ?: "")
                }
            }

            response.body() == null -> {

                CachedData.setIsTokenInvokedOrEmpty(manager.applicationContext, false)
                UpdatedStatus.cacheLatestUpdatedStatus(manager.applicationContext, status)
                manager.issueTracker.onStatusUpdateSuccess(status)
            }

            else -> {
                // The body is serialized and parsed again to map the generic JsonObject onto the
                // typed StatusUpdateResponse.
                val jsonString = Gson().toJson(response.body())
                val resp: StatusUpdateResponse = Gson().fromJson(jsonString, StatusUpdateResponse::class.java)

                manager._stayStartAt = resp.stay_start_at

                manager.postProcessLocation(status, resp.stay_start_at)

                UpdatedStatus.cacheStatusUpdateResponse(manager.applicationContext, response.body()!!)
                manager._selfPersonalStatus.postValue(CurrentStatusIconDetail(resp.icon?.icon_type, resp.icon?.until, resp.icon?.content, resp.icon?.place_name))

                if (resp.request_status_update == true) {
                    NotificationWorkerUtils.setLocationUpdateWorker(manager.applicationContext, 3000L)
                }

                // Footprint syncing is launched in the manager's external scope, so the emission
                // below does not wait for it to finish.
                manager.externalScope.launch {
                    manager.syncFootprints(status)
                }

                CachedData.setIsTokenInvokedOrEmpty(manager.applicationContext, false)
                UpdatedStatus.cacheLatestUpdatedStatus(manager.applicationContext, status)
                manager.issueTracker.onStatusUpdateSuccess(status)
            }
        }

        ActivityRecognitionUtils.resetActivityTransitionDetector(manager.applicationContext)

        collector.emit(response)
    }
}
