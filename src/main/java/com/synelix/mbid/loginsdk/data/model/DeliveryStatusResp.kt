/*
 * Gson-mapped delivery status response. All parameters have defaults, so JSON keys that are absent
 * keep empty or zero values.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

data class DeliveryStatusResp(
    @SerializedName("email") var email: String = "",
    @SerializedName("info") var info: Info = Info(),
    @SerializedName("timestamp") var timestamp: Int = 0,
    @SerializedName("type") var type: String = ""
)
