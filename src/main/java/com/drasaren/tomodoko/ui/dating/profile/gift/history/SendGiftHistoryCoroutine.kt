/*
 * Requests the sent-gift history through requestFow with DialogActionCallback and error handler 2,
 * then collects the flow into a new SendGiftHistoryCollector.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

class SendGiftHistoryCoroutine(private val model: GiftHistoryViewModel) {
    suspend fun load() {
        val flow =
            model.requestFow(
                false,
                DialogActionCallback(model)::invoke,
                GiftErrorHandler(2, model)
            )

        flow.collect(SendGiftHistoryCollector(model))
    }
}
