/*
 * Holds the values from the "family_id" and "profile" keys; both are nullable, so callers must
 * handle either one being absent.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class RegisterFamilyPlanResponse(
    @SerializedName("family_id")
    val familyId: Long?,
    @SerializedName("profile")
    val profile: AgentProfile?
)
