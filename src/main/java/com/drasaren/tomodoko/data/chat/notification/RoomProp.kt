/*
 * Optional room name that defaults to null, and @Keep keeps it intact through code shrinking.
 */
package com.drasaren.tomodoko.data.chat.notification

import androidx.annotation.Keep

@Keep
data class RoomProp(
    val name: String? = null
)
