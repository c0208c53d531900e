package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.data.subscription.familyplan.Family
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ShortProfile

/**
 * This function builds the list of members to invite to the family plan.
 */
fun buildInviteMemberList(
    inviteCandidates: Map<Int, AgentProfile>?,
    family: Family?,
) = arrayListOf<InvitePlanMemberUiModel>().also { members ->
    family ?: return@also
    // A null family or null candidate map yields an empty list.
    inviteCandidates ?: return@also

    // The candidates are copied into a new list so matches can be removed without touching the
    // input map.
    val toInvite = inviteCandidates.values.toMutableList()

    // Order is current members, then pending ones, then remaining candidates; for example,
    // candidates 1, 2 and 3, member 1 and pending 2 give member 1, pending 2, invite 3.
    family.members.forEach { user ->
        members += InvitePlanMemberUiModel.CurrentMember(ShortProfile(user), isPending = false)
        toInvite.removeIf { it.id == user.id }
    }
    // Pending members may be null, and then only current members are excluded from the candidates.
    family.pendingMembers?.forEach { user ->
        members += InvitePlanMemberUiModel.CurrentMember(ShortProfile(user), isPending = true)
        toInvite.removeIf { it.id == user.id }
    }
    toInvite.forEach { agentProfile ->
        members += InvitePlanMemberUiModel.ToInvite(agentProfile.toShortProfile())
    }
}
