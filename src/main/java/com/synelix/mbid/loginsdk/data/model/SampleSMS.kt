/*
 * Carries a phone number and an optional provider, which stays null unless set.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

data class SampleSMS(
    @SerializedName("phoneNumber")
    var phoneNumber: String = "",
    @SerializedName("provider")
    var provider: String? = null,
)
