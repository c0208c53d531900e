/*
 * Carries a message id and provider that Gson reads from same-named JSON keys.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to empty strings.
 */
data class SmsSending(
    @SerializedName("messageId")
    var messageId: String = "",
    @SerializedName("provider")
    var provider: String = ""
)
