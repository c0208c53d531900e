/*
 * Wraps one mutable reason string in a data class.
 */
package com.synelix.mbid.loginsdk.data.model

data class SimpleRevokeToken(
    var reason: String,
)
