/*
 * Pairs a status string and an optional until value with another user's profile.
 */
package com.drasaren.tomodoko.data.user.ghostmode

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class LocationAccuracyStatus(
    val status: String,
    val user2: AgentProfile,
    val until: Long?,
)
