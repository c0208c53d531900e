/*
 * Wraps one mutable refresh token string in a data class.
 */
package com.synelix.mbid.loginsdk.data.model

data class SimpleRefreshToken(
    var refreshToken: String,
)
