/*
 * Error body with a message and a nullable code that defaults to -1 when omitted.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

@Keep
data class RequestErrorBody(
    val code: Int? = -1,
    val message: String
)
