/*
 * Pairs a roomId with the SingleMessageUnsend describing one message to unsend.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class UnsendSingleMessagePayload(
    val roomId: String,
    val singleMessage: SingleMessageUnsend,
)
