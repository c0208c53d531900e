/*
 * Error body for refresh-token failures carrying only a nullable code.
 */
package com.drasaren.tomodoko.data.mbid

import androidx.annotation.Keep

@Keep
data class MBIDRefreshTokenErrorResponse(
    val code: String?
)
