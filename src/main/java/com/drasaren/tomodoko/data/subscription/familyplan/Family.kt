/*
 * Gson model of a family plan: plan info, joined members, optional pending invitees and optional
 * profile.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class Family(
    @SerializedName("family") val info: PlanInfo, // The plan info
    @SerializedName("members") val members: List<FamilyMember>, // Current members
    @SerializedName("invited_members") val pendingMembers: List<FamilyInvitedUser>?, // Invited but not joined
    @SerializedName("profile") val profile: AgentProfile?
) {
    fun getMemberSize(): Int {
        // Null invite list counts as 0: 3 members, null invites gives 3.
        return members.size + (pendingMembers?.size ?: 0)
    }
}
