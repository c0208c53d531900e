/*
 * Pairs a room id with the SingleMessageForMe value that is hidden within that room.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class HideSingleMessagePayload(
    val roomId: String,
    val singleMessage: SingleMessageForMe
)
