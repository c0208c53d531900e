/*
 * Error value with a required status code and an optional code and message.
 */
package com.drasaren.tomodoko.data.mbid

import androidx.annotation.Keep

@Keep
data class MBIDError(
    val statusCode: Int,
    val code: String? = null,
    val message: String? = null,
) {
    /**
     * Copies the matching fields from an MBIDErrorResponse by name.
     */
    constructor(mbidErrorResponse: MBIDErrorResponse) : this(
        mbidErrorResponse.statusCode,
        mbidErrorResponse.code,
        mbidErrorResponse.message
    )
}
