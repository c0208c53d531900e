/*
 * Drains the offline status table in pages. Each pass reads the current batch, uploads it, deletes
 * the sent rows by location timestamp, waits a second and reads again. One success is emitted only
 * once the table is empty. A 429 is retried up to three times per page. The other listed codes
 * drop all offline data, and a 401 may mark the token. Every failure that ends the loop calls
 * recordExceptionToCrashlytics and the callback, and emits nothing.
 */
package com.drasaren.tomodoko.utility

import com.google.gson.Gson
import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.RequestErrorBody
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class UploadOfflineStatusCollector(private val manager: StatusUpdateManagerV2, private val callback: (Int, String) -> Unit) {
    suspend fun collect(collector: FlowCollector<Response<Unit>>) {
        var retryCount = 0
        // Reads the whole current batch each time, so rows stored during an upload are picked up
        // on the next pass.
        fun fetchStatus() = manager.userStatusDatabase.statusToUpdateDao().getBatchedStatus().map { SelfStatus(it) } as ArrayList<SelfStatus>
        var status = fetchStatus()
        while (status.isNotEmpty()) {
            val response = manager.locationApiService.uploadOfflineStatus(
                LocationApiService.UploadOfflineStatusBody(
                    status = status,
                    verifiedAt = System.currentTimeMillis(),
                )
            )

            if (response.isSuccessful) {
                manager.issueTracker.logCustomEvent("UPLOAD_OFFLINE_STATUS_PAGE_SUCCESSFULLY")
                manager.userStatusDatabase.statusToUpdateDao().deleteKeys(status.map { it.locationTimestamp })
                // Reset so that each page gets its own three retries.
                retryCount = 0
            } else {
                @Suppress("KotlinConstantConditions")
                when (val code = response.code()) {
                    923, 429, 400, 401, 413, 503 -> {
                        // Rate limited: wait and retry up to three times before giving up
                        if (code == 429 && retryCount < 3) {
                            // Each retry waits 2.5 s in total and re-reads the batch; a fourth 429
                            // on one page falls through to dropping the data.
                            manager.issueTracker.logCustomEvent("REACH_API_LIMIT: retry later")
                            delay(1500)
                            retryCount++
                            delay(1000)
                            status = fetchStatus()
                            continue
                        }
                        // Drops every UserStatusDatabase table before reporting, so the failed
                        // rows are not retried.
                        manager.dropOfflineStatus()
                        if (code == 401) {
                            val errorJson = response.errorBody()?.string()
                            errorJson?.let { json ->
                                logToCrashlytics(json)

                                try {
                                    val errorCode = Gson().fromJson(json, RequestErrorBody::class.java).code
                                    // Either code sets the flag that StatusUploadRunner checks to
                                    // drop offline data on later runs.
                                    if (errorCode == 40199 || errorCode == 40103)
                                        CachedData.setIsTokenInvokedOrEmpty(manager.applicationContext, true)
                                } catch (e: Exception) {
                                    // Unparseable error body is ignored
                                }
                            }
                            recordExceptionToCrashlytics(Throwable("FAILED_TO_AUTHENTICATE_USER"))
                        } else {
                            logToCrashlytics("error code: $code")
                            recordExceptionToCrashlytics(Throwable("FAILED_TO_UPLOAD_OFFLINE_STATUS"))
                        }

                        callback(code, response.message())
                        return
                    }

                    else -> {
                        // Unlisted codes keep the rows, so a later run uploads them again.
                        logToCrashlytics("error code: $code")
                        recordExceptionToCrashlytics(Throwable("FAILED_TO_UPLOAD_OFFLINE_STATUS"))
                        callback(code, response.message())
                        return
                    }
                }
            }

            delay(1000)
            status = fetchStatus()
        }

        collector.emit(Response.success(Unit))
    }
}
