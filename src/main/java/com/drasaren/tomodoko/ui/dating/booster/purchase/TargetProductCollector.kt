/*
 * Feeds each target product from the sheet's view model into one UI binder; collectLatest cancels
 * an unfinished bind when a newer product arrives.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import com.drasaren.tomodoko.databinding.BottomSheetBoosterPurchaseBinding
import kotlinx.coroutines.flow.collectLatest

internal class TargetProductCollector(
    private val binding: BottomSheetBoosterPurchaseBinding,
    private val sheet: BoosterPurchaseBottomSheet
) {
    suspend fun collect() = sheet.viewModel.targetProduct.collectLatest(
        BoosterPurchaseUiBinder(binding, sheet)::bind
    )
}
