/*
 * Gson model for one phone number entry, holding its value, a type label, and primary and verified
 * flags.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

data class PhoneNumber(
    @SerializedName("primary")
    var primary: Boolean = false,
    @SerializedName("type")
    var type: String = "",
    @SerializedName("value")
    var value: String = "",
    @SerializedName("verified")
    var verified: Boolean = false
)
