/*
 * Same as the plain message payload, but isEphemeral defaults to true when omitted.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class SendEphemeralMessagePayload(
    val to: String,
    val contents: MessageContent,
    val isEphemeral: Boolean = true
)
