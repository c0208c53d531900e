/*
 * Builds a cold flow that, when collected, posts the message to the Slack URL from build config,
 * prefixed with the stored uid and username.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.BuildConfig
import kotlinx.coroutines.flow.flow

fun IssueTracker.slackMessageSender(
    message: String,
    service: IssueTrackerApiService,
    onFailure: suspend (Int, String) -> Unit
) = flow {
    val uid = SharedPrefUtils.getUID(applicationContext)
    val username = SharedPrefUtils.getUsername(applicationContext)

    val response = service.sendSlackMessage(
        BuildConfig.SLACK_URL,
        IssueTrackerApiService.SlackMessage("($uid:$username) $message")
    )
    if (response.isSuccessful) {
        emit(response)
    } else {
        // A failed response emits nothing, and onFailure gets the HTTP code and message.
        onFailure(response.code(), response.message())
    }
}
