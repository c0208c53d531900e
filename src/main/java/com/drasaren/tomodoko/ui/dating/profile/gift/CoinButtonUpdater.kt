/*
 * Sets the coin button text to the amount after a full-width colon, so 120 shows as "：120".
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding

class CoinButtonUpdater(private val binding: SendGiftBottomSheetBinding) {
    fun update(amount: Int) {
        binding.btnCoin.text = "：$amount"
    }
}
