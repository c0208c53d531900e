/*
 * Holds the JSON reply to an SMS request, with Gson reading each property from its SerializedName
 * key.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * All eight properties have defaults, so absent keys stay empty, zero or false.
 */
data class SampleRequestVerifyResp(
    @SerializedName("challenge")
    var challenge: String = "",
    @SerializedName("expired")
    var expired: Int = 0,
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("verifyToken")
    var verifyToken: String = "",

    @SerializedName("coolDown")
    var coolDown: Int = 0,
    @SerializedName("expiresIn")
    var expiresIn: Int = 0,
    @SerializedName("limit")
    var limit: Int = 0,

    @SerializedName("retryDelay")
    var retryDelay: Int = 0,
)
