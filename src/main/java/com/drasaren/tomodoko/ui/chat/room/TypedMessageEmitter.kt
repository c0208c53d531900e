/*
 * Publishes typed text to the view model's flow, turning null into an empty string.
 */
package com.drasaren.tomodoko.ui.chat.room

suspend fun ChatRoomViewModel.emitTypedMessage(string: String?) {
    _typedMessage.emit(string.orEmpty())
}
