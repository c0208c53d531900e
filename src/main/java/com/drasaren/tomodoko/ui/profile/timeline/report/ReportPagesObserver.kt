/*
 * Keeps the pager on the top of the report page stack: each new list replaces the adapter's pages,
 * scrolls to the last page and rebinds the sheet's top panel for it.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import com.drasaren.tomodoko.databinding.BottomSheetTimelineReportBinding
import kotlinx.coroutines.flow.collectLatest

class ReportPagesObserver(
    private val binding: BottomSheetTimelineReportBinding,
    private val pageAdapter: TimelineReportPageCollectionAdapter,
    private val bottomSheet: TimelineReportBottomSheet
) {
    suspend fun observe() {
        bottomSheet.viewModel.reportPages.collectLatest { pages ->
            val oldSize = pageAdapter.itemCount
            pageAdapter.updatePages(pages)
            // Animates only when pages were added; a push from one page to two slides, while a pop
            // from two to one jumps.
            val animate = oldSize < pages.size
            if (pageAdapter.itemCount != 0) {
                binding.viewPager.setCurrentItem(
                    pageAdapter.itemCount - 1,
                    animate
                )
                if (pages.isNotEmpty()) {
                    bottomSheet.bindTopPanel(binding, pages.last())
                }
            }
        }
    }
}
