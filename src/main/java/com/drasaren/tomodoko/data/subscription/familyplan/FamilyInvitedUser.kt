/*
 * Gson model of a user invited to a family plan but not yet joined; same fields as FamilyMember
 * except invitedAt replaces joinedAt.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.user.membership.DisplayMembership

@Keep
data class FamilyInvitedUser(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("picture_url") val pictureUrl: String?,
    @SerializedName("displaying_membership") val displayingMembership: DisplayMembership,
    @SerializedName("handle") val handle: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("invited_at") val invitedAt: Long
)
