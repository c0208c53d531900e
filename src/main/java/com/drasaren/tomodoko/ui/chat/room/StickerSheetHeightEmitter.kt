/*
 * Pushes a new sticker bottom-sheet height into the view model's flow.
 */
package com.drasaren.tomodoko.ui.chat.room

suspend fun ChatRoomViewModel.emitStickerSheetHeight(height: Int) {
    _stickerBottomSheetHeight.emit(height)
}
