/*
 * Request body for a room's messages, where before may be null.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class GetRoomMessagesPayload(val roomId: String, val before: String?)
