/*
 * Holds the access token, success flag and user from a JSON reply.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * accessTokenExpiresAt is a Long that stays 0L when absent.
 */
data class SampleVerifyResp(
    @SerializedName("accessToken")
    var accessToken: String = "",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("user")
    var user: User = User(),
    @SerializedName("accessTokenExpiresAt")
    var accessTokenExpiresAt: Long = 0L
)
