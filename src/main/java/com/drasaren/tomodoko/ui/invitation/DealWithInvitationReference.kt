/*
 * Wraps the sheet's dealWithInvitation as a two-argument function value, forwarding the profile
 * and the confirm flag unchanged.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

class DealWithInvitationReference(private val sheet: InvitationBottomSheet) : (AgentProfile, Boolean) -> Unit {
    override fun invoke(profile: AgentProfile, confirm: Boolean) {
        sheet.dealWithInvitation(profile, confirm)
    }
}
