package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * The login server's error body, e.g. code "token_revoked" or "invalid_code".
 */
data class ErrorResp(
    @SerializedName("statusCode")
    var statusCode: Int = 0,
    @SerializedName("code")
    var code: String = "",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("message")
    var message: String = "",
)
