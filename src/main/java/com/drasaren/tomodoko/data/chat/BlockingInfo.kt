/*
 * Holds an optional requester string that defaults to null when not supplied.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class BlockingInfo(
    val requester: String? = null
)
