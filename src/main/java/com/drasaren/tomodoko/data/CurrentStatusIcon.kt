/*
 * Wraps one CurrentStatusIconDetail under the JSON key current_status_icon, leaving it null when
 * that key is missing.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail

@Keep
data class CurrentStatusIcon(
    @SerializedName("current_status_icon") val currentStatusIcon: CurrentStatusIconDetail?
)
