/*
 * Builds a cold flow that posts the given RTS diagnosis when collected. It emits the response on
 * success; otherwise it passes the code and message to onError without emitting.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.BuildConfig
import com.drasaren.tomodoko.utility.IssueTrackerApiService.RTSDiagnosis
import kotlinx.coroutines.flow.flow

fun rtsDiagnosisUploader(
    apiService: IssueTrackerApiService,
    diagnosis: RTSDiagnosis,
    onError: suspend (code: Int, message: String) -> Unit
) = flow {
    val response = apiService.uploadRTSDiagnosisToKibana(
        uploadUrl = BuildConfig.LOG_URL + "bff/android_rts_diagnosis",
        body = diagnosis
    )

    if (response.isSuccessful) {
        emit(response)
    } else {
        onError(response.code(), response.message())
    }
}
