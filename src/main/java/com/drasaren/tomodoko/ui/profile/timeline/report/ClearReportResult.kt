/*
 * Emits false into the view model's report result flow.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

internal class ClearReportResult(
    private val viewModel: TimelineReportViewModel,
) {
    suspend fun clear() {
        viewModel._reportResult.emit(false)
    }
}
