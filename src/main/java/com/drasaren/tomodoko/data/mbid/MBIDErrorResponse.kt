/*
 * Error body: a required status code, nullable message and code.
 */
package com.drasaren.tomodoko.data.mbid

import androidx.annotation.Keep

@Keep
data class MBIDErrorResponse(
    val statusCode: Int,
    val message: String?,
    val code: String?
)
