/*
 * Wraps one email address, which must be passed because it has no default.
 */
package com.synelix.mbid.loginsdk.data.model

data class SimpleEmail(
    var email: String
)
