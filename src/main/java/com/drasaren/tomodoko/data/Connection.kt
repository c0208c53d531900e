/*
 * Wraps the optional list of host strings read from the JSON key hosts.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Connection (
    @SerializedName("hosts") val hosts: List<String>?
)
