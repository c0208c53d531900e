/*
 * Carries a single forMe string for deleting all of a room's messages.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class DeleteRoomAllMessagesPayload(
    val forMe: String,
)
