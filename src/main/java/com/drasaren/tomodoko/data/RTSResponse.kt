/*
 * Carries either a JSON payload or an RTSError.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.JsonObject

@Keep
data class RTSResponse(
    val data: JsonObject?,
    val error: RTSError?
){
    constructor(errorCode: String, message: String? = null) : this(null, RTSError(errorCode, message))

    /**
     * Set when the constructor runs: true if error is null, even when data is also null.
     */
    val isSuccessful: Boolean = error == null
}
