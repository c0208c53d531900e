/*
 * Gson model of a user who has joined a family plan, counted in Family.members; mirrors
 * FamilyInvitedUser but records joinedAt instead of invitedAt.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.user.membership.DisplayMembership

@Keep
data class FamilyMember(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("picture_url") val pictureUrl: String?,
    @SerializedName("displaying_membership") val displayingMembership: DisplayMembership,
    @SerializedName("handle") val handle: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("joined_at") val joinedAt: Long
)
