/*
 * Click handler that hands the tap to the sheet's reward video logic.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

class RewardVideoClickAction(private val sheet: SendGiftBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.onRewardVideoClick()
    }
}
