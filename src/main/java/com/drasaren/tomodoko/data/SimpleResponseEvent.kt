/*
 * Plain holder of a nullable code and message, without Gson annotations.
 */
package com.drasaren.tomodoko.data

data class SimpleResponseEvent(
    val code: Int?,
    val message: String?,
)
