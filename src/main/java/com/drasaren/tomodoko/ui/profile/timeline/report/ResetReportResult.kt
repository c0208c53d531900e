/*
 * Sets the view model's report result flow back to false.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

internal class ResetReportResult(
    private val viewModel: TimelineReportViewModel,
) {
    suspend fun reset() {
        viewModel._reportResult.emit(false)
    }
}
