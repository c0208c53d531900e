/*
 * Pairs a server message's content with a Long timestamp; both are non-null.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class ServerMessage(
    val contents: ServerMessageContent,
    val timestamp: Long
)
