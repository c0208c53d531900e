package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.backend.OriginalBackend

/** Uploads the RTS diagnosis through the issue tracker API. */
suspend fun IssueTracker.uploadRtsDiagnosis(diagnosis: IssueTrackerApiService.RTSDiagnosis) =
    requestUploadingRTSDiagnosis(
        OriginalBackend(applicationContext).retrofit
            .create(IssueTrackerApiService::class.java), diagnosis
    ) { _, _ -> }
        .collect { }
