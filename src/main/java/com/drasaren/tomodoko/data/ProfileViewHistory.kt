/*
 * Pairs a total view count with a list of viewer profiles.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class ProfileViewHistory(
    val total_views: Int,
    val viewers: List<AgentProfile>
)
