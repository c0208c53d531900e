/*
 * A callable that sends a timeline report for the post id through the view model's user
 * repository.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import retrofit2.Response

internal class ReportTimelinePost(
    private val viewModel: TimelineReportViewModel,
    private val postId: String,
) : suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> {
        // currentReason is read on each call, not at construction, so the latest chosen reason is
        // sent.
        return viewModel.userRepository.timelineReport(postId, viewModel.currentReason)
    }
}
