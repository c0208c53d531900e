/*
 * Case-insensitive substring search over invite-screen members by profile name that keeps list
 * order. Members with a null name never match, and an empty query keeps every named member. For
 * example, the query "ANN" keeps "Joanna".
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

class InviteMemberFilter(
    private val query: String,
    private val members: List<InvitePlanMemberUiModel>
) {
    fun filter(): MutableList<InvitePlanMemberUiModel> {
        val filtered = mutableListOf<InvitePlanMemberUiModel>()
        members.forEach {
            val profile = when (it) {
                is InvitePlanMemberUiModel.ToInvite -> it.profile
                is InvitePlanMemberUiModel.CurrentMember -> it.profile
            }
            if (profile.name?.lowercase()?.contains(query.lowercase()) == true
            ) filtered.add(
                it
            )
        }
        return filtered
    }
}
