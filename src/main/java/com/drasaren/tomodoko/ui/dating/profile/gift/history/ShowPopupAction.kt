/*
 * Click action that opens a popup from the gift history sheet and picks the fragment manager by
 * kind: the FAQ goes on the sheet's child manager, and the purchase sheet goes on its parent's.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.os.Bundle

import com.drasaren.tomodoko.ui.bffcoin.BffCoinPurchaseBottomSheet
import com.drasaren.tomodoko.ui.dating.faq.DatingFaqFragment
import com.drasaren.tomodoko.utility.popup

internal class ShowPopupAction(
    private val kind: Int,
    private val sheet: GiftHistoryPageBottomSheet,
) : () -> Unit {

    // 0 opens the dating FAQ, anything else the coin purchase sheet
    override fun invoke() {
        when (kind) {
            0 -> DatingFaqFragment().popup(
                sheet.childFragmentManager, Bundle().apply {
                    putInt("scrollToPosition", 2)
                }
            )

            else -> BffCoinPurchaseBottomSheet().popup(sheet.parentFragmentManager)
        }
    }
}
