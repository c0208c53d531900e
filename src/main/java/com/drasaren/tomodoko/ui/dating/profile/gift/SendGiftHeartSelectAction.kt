/*
 * Selects the heart's gift, but only when the gift position is greater than zero.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

class SendGiftHeartSelectAction(private val giftPosition: Int, private val sheet: SendGiftBottomSheet, private val heart: SendGiftUiModel.Heart) : () -> Unit {
    override fun invoke() {
        if (giftPosition > 0) sheet.viewModel.onGiftSelected(
            heart.giftDetail.gift
        )
    }
}
