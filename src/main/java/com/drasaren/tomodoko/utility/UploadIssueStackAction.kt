package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.backend.OriginalBackend

/** Uploads the issue tracker stack through the issue tracker API. */
suspend fun IssueTracker.uploadIssueStack() =
    requestUploadingIssueTrackerStack(
        OriginalBackend(applicationContext).retrofit
            .create(IssueTrackerApiService::class.java)
    ) { _, _ -> }
        .collect { }
