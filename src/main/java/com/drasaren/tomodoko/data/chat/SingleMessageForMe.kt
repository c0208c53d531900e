/*
 * Wraps a single required string in a property named forMe.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class SingleMessageForMe(
    val forMe: String,
)
