/*
 * Holds a single AgentProfile; unlike the other classes here, its field has no @SerializedName.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class LeaveFamilyResponse(
    val profile: AgentProfile
)
