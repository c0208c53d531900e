/*
 * Shows the one phase layout that matches the current report phase, hides the other two, and hides
 * the next button only on the completion screen.
 */
package com.drasaren.tomodoko.ui.chat.report

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetReportMessageBinding

class PhaseVisibilityUpdater(
    private val binding: BottomSheetReportMessageBinding
) : Function1<ReportMessageViewModel.ReportPhase, Unit> {
    override fun invoke(phase: ReportMessageViewModel.ReportPhase) {
        // Each layout is checked against a single phase, so a phase other than these three would
        // hide all three layouts.
        binding.selectReasonLayout.visibility = if (phase == ReportMessageViewModel.ReportPhase.REASONS) View.VISIBLE else View.GONE
        binding.blockOptionLayout.visibility = if (phase == ReportMessageViewModel.ReportPhase.BLOCK) View.VISIBLE else View.GONE
        binding.completeReportLayout.visibility = if (phase == ReportMessageViewModel.ReportPhase.COMPLETE) View.VISIBLE else View.GONE
        // The button stays visible in every phase except COMPLETE, so the user can still go
        // forward from REASONS and BLOCK.
        binding.btnNext.visibility = if (phase == ReportMessageViewModel.ReportPhase.COMPLETE) View.GONE else View.VISIBLE
    }
}
