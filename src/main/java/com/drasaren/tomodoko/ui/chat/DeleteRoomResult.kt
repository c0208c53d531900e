/*
 * Reports whether deleting the room with roomId succeeded.
 */
package com.drasaren.tomodoko.ui.chat

data class DeleteRoomResult(
    val isSuccessful: Boolean,
    val roomId: String
)
