/*
 * Either a current member, flagged while pending, or a profile to invite; both wrap a
 * ShortProfile, so one list can hold either kind.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.data.user.ShortProfile

sealed class InvitePlanMemberUiModel {
    data class CurrentMember(
        val profile: ShortProfile,
        val isPending: Boolean
    ) : InvitePlanMemberUiModel()

    data class ToInvite(
        val profile: ShortProfile
    ) : InvitePlanMemberUiModel()
}
