/*
 * Error with a required code and an optional message.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

@Keep
data class RTSError(
    val code: String,
    val message: String?
)
