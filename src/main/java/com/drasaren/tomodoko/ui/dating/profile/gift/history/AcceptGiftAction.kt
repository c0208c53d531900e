package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.dating.GiftTarget

internal class AcceptGiftAction(
    private val adapter: GiftHistoryAdapter,
    private val response: GiftHistoryResponse,
    private val target: GiftTarget,
) : () -> Unit {
    override fun invoke() {
        // When onAcceptGift is unset, accepting does nothing; otherwise it gets the response id,
        // gift and target.
        adapter.onAcceptGift?.invoke(response.id, response.gift, target)
    }
}
