/*
 * Rewrites the intimacy text for each emitted value.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue

class IntimacyTextUpdater(
    private val binding: SendGiftBottomSheetBinding,
    private val sheet: SendGiftBottomSheet,
) {
    suspend fun update(intimacyValue: Float) {
        // Built from the description string formatted with the profile name, then the displayed
        // value and a percent sign appended with no separator.
        binding.intimacyTextView.text =
            sheet.getString(R.string.send_gift_bottom_sheet_intimacy_description, sheet.profileName)
                .plus(intimacyValue.toDisplayingIntimacyValue().plus('%'))
    }
}
