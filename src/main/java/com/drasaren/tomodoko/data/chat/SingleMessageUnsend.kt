/*
 * Wraps a single required string in a property named unsend.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class SingleMessageUnsend(
    val unsend: String,
)
