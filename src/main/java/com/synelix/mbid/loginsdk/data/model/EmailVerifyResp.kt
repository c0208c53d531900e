package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * The reply to request_email_verify, with the same keys as SMSVerifyResp.
 */
data class EmailVerifyResp(
    @SerializedName("challenge")
    var challenge: String = "",
    @SerializedName("code")
    var code: String = "",
    @SerializedName("detail")
    var detail: Detail = Detail(),
    @SerializedName("expired")
    var expired: Int = 0,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("verifyToken")
    var verifyToken: String = "",
)
