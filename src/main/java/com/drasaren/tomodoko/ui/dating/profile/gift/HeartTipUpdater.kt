/*
 * Shows the refill step count in the heart tip. Every "1" in the tip text is replaced with the
 * count, so a count of 3 puts 3 where each 1 was.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding

class HeartTipUpdater(private val binding: SendGiftBottomSheetBinding, private val sheet: SendGiftBottomSheet) {
    fun update(count: Int) {
        binding.giftHeartLayout.heartTipTextView.text =
            sheet.getString(R.string.gift_sheet_heart_tip_2).replace("1", count.toString())
    }
}
