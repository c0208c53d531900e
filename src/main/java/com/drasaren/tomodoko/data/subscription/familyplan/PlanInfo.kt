/*
 * Uses the same JSON keys as FamilyOverview, but membership is nullable and the class is not
 * Parcelable, so callers must handle a missing membership.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.user.membership.Membership

@Keep
data class PlanInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("admin")
    val manager: FamilyManager,
    @SerializedName("membership")
    val membership: Membership?
)
