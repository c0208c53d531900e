/*
 * Gson-bound IP address and port, each null when absent from the JSON.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BffProxy(
    @SerializedName("ip") val ip: String?,
    @SerializedName("port") val port: Int?,
)
