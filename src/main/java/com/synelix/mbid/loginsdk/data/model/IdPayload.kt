/*
 * Immutable holder for eight payload values, with equals, hashCode and copy generated by the data
 * class.
 */
package com.synelix.mbid.loginsdk.data.model

data class IdPayload(
    val appId: String,
    val custom: String,
    val iat: Int,
    val issueType: String,
    val nonce: String,
    val sub: String,
    val subType: String,
    val tokenType: String
)
