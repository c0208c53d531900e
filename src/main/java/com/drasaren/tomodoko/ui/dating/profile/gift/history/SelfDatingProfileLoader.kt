/*
 * Requests the current user's dating profile through requestFow with GiftCollector and error
 * handler 1, then collects the flow into GiftHistoryLogCollector.historyInstance.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

class SelfDatingProfileLoader(private val model: GiftHistoryViewModel) {
    suspend fun load() {
        val flow =
            model.requestFow(
                false,
                GiftCollector(model)::invoke,
                GiftErrorHandler(1, model)
            )

        flow.collect(GiftHistoryLogCollector.historyInstance)
    }
}
