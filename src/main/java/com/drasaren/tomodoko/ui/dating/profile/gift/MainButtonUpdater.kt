/*
 * Sets the send button's tip text and state from a gift and a price, choosing between sending the
 * gift and asking for coins.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue

class MainButtonUpdater(
    private val binding: SendGiftBottomSheetBinding,
    private val sheet: SendGiftBottomSheet,
) {
    suspend fun update(giftAndPrice: Pair<Gift?, Int?>) {
        val (gift, lowestPrice) = giftAndPrice
        // If either value is null nothing is changed, so the previous text and button state stay.
        if (gift != null && lowestPrice != null) {
            // Below, price 50 with lowestPrice 30 gives the coin-not-enough state; 50 suffices.
            binding.buttonTipTextView.text = sheet.getString(R.string.send_gift_bottom_sheet_button_description)
                .format(
                    gift.getDescription(sheet.requireContext()),
                    gift.intimacyPoints.toDisplayingIntimacyValue(),
                )
            // Hearts can always be sent; other gifts need at least their price.
            if (gift.isHeart() || lowestPrice >= gift.price) binding.btnSend.setSendGiftState { sheet.viewModelDoAction(gift) }
            else binding.btnSend.setCoinNotEnoughState(sheet::requestPurchaseCoin)
        }
    }
}
