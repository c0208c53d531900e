/*
 * Handles the next button: in the BLOCK phase it blocks the sender only when the checkbox is
 * ticked, and in every other case it simply advances the phase.
 */
package com.drasaren.tomodoko.ui.chat.report

import com.drasaren.tomodoko.databinding.BottomSheetReportMessageBinding

class BlockUserClickAction(
    private val sheet: ReportMessageBottomSheet,
    private val binding: BottomSheetReportMessageBinding
) : Function0<Unit> {
    override fun invoke() {
        if (sheet.viewModel.getCurrentPhase() == ReportMessageViewModel.ReportPhase.BLOCK) {
            // A missing argument bundle or key gives 0, which is treated as no sender, so the
            // block is skipped and the phase advances instead.
            val messageFrom =
                sheet.arguments?.getInt("fromUserId", 0) ?: 0
            if (binding.checkboxBlock.isChecked && messageFrom != 0) {
                sheet.viewModel.blockUser(messageFrom)
            } else {
                sheet.viewModel.toNextPhase()
            }
        } else {
            sheet.viewModel.toNextPhase()
        }
    }
}
