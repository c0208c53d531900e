/*
 * Pushes each booster list emission into the page adapter, then moves the view pager to the first
 * selected booster.
 */
package com.drasaren.tomodoko.ui.dating.booster

import com.drasaren.tomodoko.databinding.BottomSheetBoosterBinding
import kotlinx.coroutines.flow.collectLatest

class BoosterPageCollector(
    private val sheet: BoosterBottomSheet,
    private val pageAdapter: BoosterPageCollectionAdapter,
    private val binding: BottomSheetBoosterBinding,
) {
    suspend fun collect() {
        sheet.viewModel.boosterList.collectLatest {
            pageAdapter.updateStickerPage(it)
            // The list index is used directly as the pager position; e.g. selection flags [false,
            // true, true] give 1, and no selected item gives -1, which leaves the pager where it
            // is.
            val indexInPage1 = it.indexOfFirst { it.isSelected }
            // Passing false jumps to the page without a scroll animation.
            if (indexInPage1 != -1) binding.viewPager.setCurrentItem(
                indexInPage1,
                false
            )
        }
    }
}
