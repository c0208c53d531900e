/*
 * Builds a BaseViewModelFactory around a new TimelineReportViewModel made from the activity's
 * application and the sheet's post.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ReportViewModelFactory(
    private val sheet: TimelineReportBottomSheet,
) : () -> BaseViewModelFactory<*> {
    /**
     * Each call creates a fresh view model, and requireActivity throws if the sheet is not
     * attached to an activity.
     */
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            TimelineReportViewModel(sheet.requireActivity().application, sheet.post)
        )
    }
}
