/*
 * Sends a report for one post through the view model's requestFow helper with loading shown.
 * Errors go to TimelineCallback, each emitted value goes to a k_2 collector, and ShowLoadingLambda
 * runs once the flow ends.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import com.google.firebase.sessions.k_2
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineCallback
import kotlinx.coroutines.flow.onCompletion

internal class SubmitTimelineReport(
    private val viewModel: TimelineReportViewModel,
    private val postId: String,
) {
    /**
     * Suspends until the request flow has been collected to its end.
     */
    suspend fun submit() {
        // onCompletion runs ShowLoadingLambda whether the flow finishes normally, fails or is
        // cancelled.
        viewModel.requestFow(
            showLoading = true,
            request = { ReportTimelinePost(viewModel, postId)() },
            onError = { code, message -> TimelineCallback(viewModel, 1)(code, message) },
        )
            .onCompletion(ShowLoadingLambda(22, viewModel, null))
            .collect(k_2(viewModel, 18))
    }
}
