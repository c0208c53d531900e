/*
 * Immutable record of one cookie-style entry, holding a domain, an event, a key and a value.
 */
package com.synelix.mbid.loginsdk.data.model

data class Cooky(
    val domain: String,
    val event: String,
    val key: String,
    val value: String,
)
