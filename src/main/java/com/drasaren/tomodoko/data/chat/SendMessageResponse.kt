/*
 * Holds a message id string with its Long timestamp; both are required.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class SendMessageResponse(
    val timestamp: Long,
    val msgId: String
)
