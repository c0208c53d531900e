/*
 * Loads sticker messages through the view model's request flow and collects them with a sticker
 * collector.
 */
package com.drasaren.tomodoko.ui.chat.room

class HideMessageFlow(
    private val viewModel: ChatRoomViewModel,
    private val messageId: String,
) {
    suspend fun run() {
        val request = StickerMessagesLoader(viewModel, messageId)
        // messageId also becomes the roomId that the collector stamps on each sticker, and
        // failures go to the sticker logger.
        viewModel.rtsRequestFlow(request = request::load, onError = FailureLogger.STICKER_LOGGER::onFailure)
            .collect(RtsResponseCollector(viewModel, messageId, 0))
    }
}
