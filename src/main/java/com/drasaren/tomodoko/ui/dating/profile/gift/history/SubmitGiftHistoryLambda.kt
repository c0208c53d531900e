/*
 * Feeds UI model lists into the sheet's adapter. Lists are silently dropped while
 * giftHistoryAdapter is null.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

class SubmitGiftHistoryLambda(
    val sheet: ReceiveGiftHistoryBottomSheet
) {
    suspend fun invoke(items: List<GiftHistoryUiModel>) {
        sheet.giftHistoryAdapter?.submitList(items)
    }
}
