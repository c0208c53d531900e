/*
 * Gson-mapped detail block with cool-down, expiry, limit and retry numbers plus email and SMS
 * sending sub-objects. Every parameter has a default, so keys missing from the JSON leave zeros or
 * default sub-objects.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("coolDown") var coolDown: Int = 0,
    @SerializedName("emailSending") var emailSending: EmailSending = EmailSending(),
    @SerializedName("expiresIn") var expiresIn: Int = 0,
    @SerializedName("limit") var limit: Int = 0,
    @SerializedName("retryDelay") var retryDelay: Int = 0,
    @SerializedName("smsSending") var smsSending: SmsSending = SmsSending()
)
