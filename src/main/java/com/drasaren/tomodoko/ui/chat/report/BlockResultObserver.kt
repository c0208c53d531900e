/*
 * Reacts to block results posted by the view model: success moves the report to its next phase,
 * and failure shows a generic error dialog on the sheet.
 */
package com.drasaren.tomodoko.ui.chat.report

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class BlockResultObserver(
    private val sheet: ReportMessageBottomSheet
) : Function1<ReportMessageViewModel.BlockResultEvent?, Unit> {
    override fun invoke(event: ReportMessageViewModel.BlockResultEvent?) {
        // Because the event parameter is nullable, a null event falls through to the empty branch
        // and changes nothing.
        when (event) {
            ReportMessageViewModel.BlockResultEvent.SUCCESS -> {
                sheet.viewModel.toNextPhase()
            }

            ReportMessageViewModel.BlockResultEvent.FAIL -> {
                val msg = sheet.getString(R.string.an_unknown_error_occurred)
                with(DialogUtils) { sheet.showDialog(msg) }
            }

            else -> {}
        }
    }
}
