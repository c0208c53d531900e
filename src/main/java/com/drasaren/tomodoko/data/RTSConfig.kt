/*
 * Connection settings read from JSON, plus a millisecond timeout and joined host.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RTSConfig(
    @SerializedName("host")
    val host: String,

    @SerializedName("path")
    val path: String,

    @SerializedName("transports")
    val transports: List<String>,

    @SerializedName("connection_timeout")
    private val connectionTimeout: Float?,

    @SerializedName("proxies")
    val proxies: List<BffProxy>?
) {
    /**
     * Seconds to milliseconds with a 60 s default: 1.5 gives 1500, null gives 60000.
     */
    val rtsConnectionTimeout: Long = ((connectionTimeout ?: 60f) * 1000).toLong()
    val rtsHost: String get() = "$host$path"
}
