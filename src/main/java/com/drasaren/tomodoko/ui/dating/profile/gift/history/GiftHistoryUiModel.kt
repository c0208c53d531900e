/*
 * Rows for a gift history list: either one history entry with its display flags, or the single
 * shared SeparateLine object between rows.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.dating.GiftHistoryResponse

sealed class GiftHistoryUiModel {

    data class GiftHistory(
        val history: GiftHistoryResponse,
        val isSendHistory: Boolean,
        val showCreatedTime: Boolean,
        val showGiftPointAnimation: Boolean = false
    ) : GiftHistoryUiModel()

    object SeparateLine : GiftHistoryUiModel()

}
