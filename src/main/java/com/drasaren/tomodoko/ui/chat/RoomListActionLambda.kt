/*
 * Maps kind to a sheet action: 0 updates the room list, 1 hides the sheet, and any other value
 * dismisses it.
 */
package com.drasaren.tomodoko.ui.chat

class RoomListActionLambda(
    private val kind: Int,
    private val sheet: RoomListBottomSheet,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> sheet.viewModel.updateRoomList()
            1 -> sheet.hideBottomSheet()
            else -> sheet.dismiss()
        }
    }
}
