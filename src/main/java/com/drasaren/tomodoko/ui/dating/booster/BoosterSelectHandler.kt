/*
 * Handles a booster type picked in the booster sheet, with the index given at construction
 * deciding whether it opens the purchase sheet, selects the type in the view model, or both.
 */
package com.drasaren.tomodoko.ui.dating.booster

import android.os.Bundle
import com.drasaren.tomodoko.ui.dating.booster.purchase.BoosterPurchaseBottomSheet
import com.drasaren.tomodoko.utility.popup

class BoosterSelectHandler(
    private val sheet: BoosterBottomSheet,
    private val index: Int,
) : (BoosterType) -> Unit {
    override fun invoke(type: BoosterType) {
        // Index 0 does both, index 1 only opens the purchase sheet, and any other index only
        // selects the type.
        when (index) {
            0 -> {
                // The type travels under the "boosterType" key, so the purchase sheet has to read
                // that same key.
                BoosterPurchaseBottomSheet().popup(
                    sheet.childFragmentManager,
                    Bundle().apply { putSerializable("boosterType", type) }
                )
                sheet.viewModel.selectBooster(type)
            }

            1 -> {
                BoosterPurchaseBottomSheet().popup(
                    sheet.childFragmentManager,
                    Bundle().apply { putSerializable("boosterType", type) }
                )
            }

            else -> {
                sheet.viewModel.selectBooster(type)
            }
        }
    }
}
