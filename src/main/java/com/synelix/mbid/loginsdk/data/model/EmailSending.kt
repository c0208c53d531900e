package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * The mail sent for a verify request; messageId is what the delivery-status lookup asks about.
 */
data class EmailSending(
    @SerializedName("messageId")
    var messageId: String? = "",
    @SerializedName("provider")
    var provider: String = ""
)
