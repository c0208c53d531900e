/*
 * Pairs a room id with the message id that sets the read cursor.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class MarkReadCursorPayload(
    val roomId: String,
    val msgId: String
)
