package com.drasaren.tomodoko.ui.profile.timeline.report

internal class ReportTimelinePost(
    private val viewModel: TimelineReportViewModel,
    private val postId: String,
) : suspend () -> Any? {
    /**
     * currentReason is read when the request runs, not when this object is built.
     */
    override suspend fun invoke(): Any? {
        return viewModel.userRepository.timelineReport(postId, viewModel.currentReason)
    }
}
