/*
 * Holds nullable authorization values that each start as an empty string, not null.
 */
package com.synelix.mbid.loginsdk.data.model

data class MbIdAuth(
    var code: String? = "",
    var verifyToken: String? = "",
    var challengeResponse: String? = "",
    var idTokenNonce: String? = "",
    var idTokenCustom: String? = ""
)
