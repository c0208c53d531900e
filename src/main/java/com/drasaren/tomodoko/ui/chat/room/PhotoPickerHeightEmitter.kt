/*
 * Emits a stored height into the view model's photo picker sheet height flow.
 */
package com.drasaren.tomodoko.ui.chat.room

class PhotoPickerHeightEmitter(
    private val viewModel: ChatRoomViewModel,
    private val height: Int
) {
    suspend fun emit() {
        viewModel._photoPickerBottomSheetHeight.emit(height)
    }
}
