/*
 * Gson model of a token refresh response: access, identity and refresh tokens with expiry times,
 * status flags, a message and the user.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and keys absent from
 * the JSON keep empty strings, zero, false or a new User.
 */
data class RefreshTokenResp(
    @SerializedName("accessToken")
    var accessToken: String = "",
    @SerializedName("accessTokenExpiresAt")
    var accessTokenExpiresAt: Long = 0L,
    @SerializedName("expired")
    var expired: Long = 0L,
    @SerializedName("identityToken")
    var identityToken: String = "",
    @SerializedName("identityTokenExpiresAt")
    var identityTokenExpiresAt: Long = 0L,
    @SerializedName("isNew")
    var isNew: Boolean = false,
    @SerializedName("isGeneric")
    var isGeneric: Boolean = false,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("refreshToken")
    var refreshToken: String = "",
    @SerializedName("refreshTokenExpiresAt")
    var refreshTokenExpiresAt: Long = 0L,
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("user")
    var user: User = User()
)
