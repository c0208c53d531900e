/*
 * Returns the fragment's dealWithInvitation as a bound function value taking a profile and an
 * accepted flag.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.AgentProfile

fun AddFirstFriendFragment.dealWithInvitationReference(): (agentProfile: AgentProfile, accepted: Boolean) -> Unit {
    return this::dealWithInvitation
}
