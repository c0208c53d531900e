package com.drasaren.tomodoko.ui.profile.timeline.report

internal class ReportSheetAction(
    private val sheet: TimelineReportBottomSheet,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        // Action 1 steps back one page and clears the reason; every other action closes the sheet.
        when (actionId) {
            1 -> {
                // The reason is cleared before the page is popped, so going back drops the chosen
                // reason.
                sheet.viewModel.setCurrentReason("")
                sheet.viewModel.popSettingPage()
            }

            else -> {
                sheet.dismiss()
            }
        }
    }
}
