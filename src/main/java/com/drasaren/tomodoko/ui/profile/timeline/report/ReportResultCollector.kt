/*
 * Collects the sheet's report result flow and passes each value to ReportResultObserver;
 * collectLatest cancels a handler still running when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import kotlinx.coroutines.flow.collectLatest

internal class ReportResultCollector(
    private val sheet: TimelineReportBottomSheet,
) {
    suspend fun collect() {
        sheet.viewModel.reportResult.collectLatest(ReportResultObserver(sheet))
    }
}
