/*
 * Pairs an error code with its message, both as non-null strings.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

@Keep
data class MBIDErrorResponse(
    val code: String,
    val message: String
)
