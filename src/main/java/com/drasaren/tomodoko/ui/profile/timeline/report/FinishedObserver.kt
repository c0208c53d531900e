/*
 * Dismisses the report bottom sheet on every emission of the view model's finished flow.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import kotlinx.coroutines.flow.collectLatest

class FinishedObserver(private val bottomSheet: TimelineReportBottomSheet) {
    suspend fun observe() {
        bottomSheet.viewModel.finished.collectLatest {
            bottomSheet.dismiss()
        }
    }
}
