package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.dating.GiftTarget

internal class AcceptGiftAction(
    private val adapter: GiftHistoryAdapter,
    private val response: GiftHistoryResponse,
    private val target: GiftTarget?,
) : () -> Unit {
    override fun invoke() {
        // When onAcceptGift or the target is unset, accepting does nothing; otherwise it gets the response id,
        // gift and target.
        target?.let { adapter.onAcceptGift?.invoke(response.id, response.gift, it) }
    }
}
