/*
 * Returns click lambdas for the edit sheet: one calls the ViewModel's deletePost, the other opens
 * the report sheet with this sheet's arguments and then dismisses.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportBottomSheet
import com.drasaren.tomodoko.utility.popup

internal fun TimelineCommentEditBottomSheet.EditCommentAction() = {
    viewModel.deletePost()
}

internal fun TimelineCommentEditBottomSheet.ReportCommentAction() = {
    TimelineReportBottomSheet().popup(parentFragmentManager, arguments)
    dismiss()
}
