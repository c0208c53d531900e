/*
 * Holds a group room's properties, where the name may be null when absent.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class GroupMessageRoomProps(
    val name: String?
)
