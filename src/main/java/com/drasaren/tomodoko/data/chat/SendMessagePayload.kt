/*
 * Pairs a recipient string with message contents and carries no ephemeral flag.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class SendMessagePayload(
    val to: String,
    val contents: MessageContent
)
