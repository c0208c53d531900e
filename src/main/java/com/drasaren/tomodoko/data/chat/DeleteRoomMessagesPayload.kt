/*
 * Request body naming a room and an AllMessagesBefore value for deletion.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class DeleteRoomMessagesPayload(
    val roomId: String,
    val allMessages: AllMessagesBefore
)
