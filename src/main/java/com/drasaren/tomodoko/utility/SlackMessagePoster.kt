package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.backend.OriginalBackend

/** Posts a message to Slack. */
suspend fun IssueTracker.postSlackMessage(message: String) =
    requestPostingSlackMessage(
        OriginalBackend(applicationContext).retrofit
            .create(IssueTrackerApiService::class.java), message
    ) { _, _ -> }
        .collect { }
