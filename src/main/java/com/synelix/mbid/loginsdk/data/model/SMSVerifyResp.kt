/*
 * Holds the JSON reply to an SMS verification call, with Gson reading each property from its
 * SerializedName key.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and absent
 * keys keep these values.
 */
data class SMSVerifyResp(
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

    @SerializedName("type")
    var type: String = "",
)
