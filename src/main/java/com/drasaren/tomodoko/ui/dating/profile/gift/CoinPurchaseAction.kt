/*
 * Click handler whose kind code picks what to open from the gift sheet. Every kind passes through
 * invoke into perform, which makes the choice. Kinds 0 and 1 open the coin purchase sheet, kind 2
 * opens the FAQ, and any other value refills a free heart.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.os.Bundle
import com.drasaren.tomodoko.ui.bffcoin.BffCoinPurchaseBottomSheet
import com.drasaren.tomodoko.ui.dating.faq.DatingFaqFragment
import com.drasaren.tomodoko.utility.popup

class CoinPurchaseAction(private val sheet: SendGiftBottomSheet, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> perform()
            1 -> perform()
            2 -> perform()
            else -> perform()
        }
    }

    private fun perform() {
        when (kind) {
            0 -> BffCoinPurchaseBottomSheet().popup(sheet.childFragmentManager)
            1 -> BffCoinPurchaseBottomSheet().popup(sheet.childFragmentManager)
            // The FAQ receives scrollToPosition 2 in its arguments, and like the purchase sheet it
            // is shown in the gift sheet's child fragment manager.
            2 -> DatingFaqFragment().popup(sheet.childFragmentManager, Bundle().apply {
                putInt("scrollToPosition", 2)
            })
            else -> sheet.viewModel.refillFreeHeart()
        }
    }
}
