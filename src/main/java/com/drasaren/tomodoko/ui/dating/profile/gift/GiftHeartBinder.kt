/*
 * Forwards a heart model to the sheet's binder; a null model is skipped, so the heart views keep
 * their last content.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding

class GiftHeartBinder(
    private val binding: SendGiftBottomSheetBinding,
    private val sheet: SendGiftBottomSheet
) {
    fun bind(heart: SendGiftUiModel.Heart?) {
        heart?.also { sheet.bindGiftHeat(binding, it) }
    }
}
