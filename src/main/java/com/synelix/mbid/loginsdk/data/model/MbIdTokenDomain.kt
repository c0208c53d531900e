/*
 * Pairs a cookie name with the domain it belongs to.
 */
package com.synelix.mbid.loginsdk.data.model

data class MbIdTokenDomain(
    val cookieName: String,
    val domain: String
)
