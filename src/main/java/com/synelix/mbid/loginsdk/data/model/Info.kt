/*
 * Mutable holder that Gson fills through the SerializedName keys; every property has a default, so
 * keys missing from the JSON stay zero or empty.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("processingTimeMillis")
    var processingTimeMillis: Int = 0,
    @SerializedName("reportingMTA")
    var reportingMTA: String = "",
    @SerializedName("smtpResponse")
    var smtpResponse: String = "",
    @SerializedName("timestamp")
    var timestamp: String = ""
)
