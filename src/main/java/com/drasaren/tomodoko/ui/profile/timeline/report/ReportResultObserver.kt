/*
 * Handles one report outcome for the sheet: true sends an updatePost fragment result and moves to
 * the complete page, while false shows a try-again toast.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.showToast

internal class ReportResultObserver(
    private val sheet: TimelineReportBottomSheet,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(success: Boolean) {
        if (success) {
            // The fragment result is only set when the sheet has arguments, but the move to the
            // complete page happens either way.
            sheet.arguments?.let {
                sheet.setFragmentResult("updatePost", it)
            }
            sheet.viewModel.toCategory(TimelineReportPage.COMPLETE)
        } else {
            // The toast is skipped when the sheet has no context.
            sheet.context?.showToast(sheet.getString(R.string.common_try_again_later))
        }
    }
}
