/*
 * Holds a verification response parsed from JSON, with each property bound to the JSON key of the
 * same name: access, identity, refresh and id tokens with their expiry values, success and message
 * flags, and the user record.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use; any
 * key missing from the JSON then keeps its empty string, zero, false or empty User value.
 */
data class VerifyResp(
    @SerializedName("accessToken")
    var accessToken: String = "",
    @SerializedName("identityToken")
    var identityToken: String = "",
    @SerializedName("expired")
    var expired: Long = 0,
    @SerializedName("isNew")
    var isNew: Boolean = false,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("isGeneric")
    var isGeneric: Boolean = false,
    @SerializedName("user")
    var user: User = User(),
    @SerializedName("accessTokenExpiresAt")
    var accessTokenExpiresAt: Long = 0,
    @SerializedName("accessTokenExpiresIn")
    var accessTokenExpiresIn: Long = 0,
    @SerializedName("identityTokenExpiresAt")
    var identityTokenExpiresAt: Int = 0,
    @SerializedName("identityTokenExpiresIn")
    var identityTokenExpiresIn: Long = 0,
    @SerializedName("refreshToken")
    var refreshToken: String = "",
    @SerializedName("refreshTokenExpiresAt")
    var refreshTokenExpiresAt: Long = 0,
    @SerializedName("refreshTokenExpiresIn")
    var refreshTokenExpiresIn: Long = 0,
    @SerializedName("idToken")
    var idToken: String = ""
)
