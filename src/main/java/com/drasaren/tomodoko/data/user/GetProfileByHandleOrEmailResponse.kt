/*
 * Gson-mapped result pairing an AgentProfile with an is_blocking flag, keyed by SerializedName
 * names.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetProfileByHandleOrEmailResponse(
    @SerializedName("is_blocking") val isBlocking: Boolean,
    @SerializedName("profile") val profile: AgentProfile,
)
