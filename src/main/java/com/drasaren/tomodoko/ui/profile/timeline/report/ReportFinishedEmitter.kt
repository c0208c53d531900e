/*
 * Emits true into the view model's finished flow.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

internal class ReportFinishedEmitter(
    private val viewModel: TimelineReportViewModel,
) {
    suspend fun emit() {
        viewModel._finished.emit(true)
    }
}
