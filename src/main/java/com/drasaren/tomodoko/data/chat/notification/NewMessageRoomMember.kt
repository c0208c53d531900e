/*
 * Room member record with a single name, and @Keep keeps the field name through code shrinking.
 */
package com.drasaren.tomodoko.data.chat.notification

import androidx.annotation.Keep

@Keep
data class NewMessageRoomMember(
    val name: String
)
