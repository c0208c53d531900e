/*
 * Binds a non-null ranking summary into the pager bottom sheet; a null summary leaves the sheet
 * untouched.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.databinding.FragmentPopsBinding

class SummaryBindingCollector(
    private val binding: FragmentPopsBinding,
) : suspend (PopsRankingSummaryUiModel?) -> Unit {
    override suspend fun invoke(summary: PopsRankingSummaryUiModel?) {
        summary?.let {
            binding.popsPagerBottomSheet.bindSummary(it)
        }
    }
}
