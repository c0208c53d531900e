/*
 * Keeps the apply-filter button's visibility in step with the view model's show flag while the
 * calling coroutine keeps collecting.
 */
package com.drasaren.tomodoko.ui.dating.booster

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.BottomSheetBoosterBinding
import kotlinx.coroutines.flow.collectLatest

class ApplyFilterObserver(private val sheet: BoosterBottomSheet, private val binding: BottomSheetBoosterBinding) {

    suspend fun observe() {
        sheet.viewModel.shouldShowApplyFilterButton.collectLatest { isShow ->
            binding.btnApplyFilter.isVisible = isShow
        }
    }
}
