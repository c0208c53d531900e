/*
 * Writes a coin amount onto the sheet's coin button and makes the button open the coin purchase
 * sheet.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.databinding.BottomSheetGiftHistoryPageBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

internal class CoinsAmountCollector(
    private val binding: BottomSheetGiftHistoryPageBinding,
    private val sheet: GiftHistoryPageBottomSheet,
) {
    /**
     * The amount follows a full-width colon, so 120 gives "：120", and the click listener is set
     * again on every update.
     */
    operator fun invoke(coinsAmount: Int) = "：$coinsAmount".let { text ->
        binding.btnCoin.apply {
            setText(text)
            setOnSingleClickListener(ShowPopupAction(1, sheet))
        }
    }
}
