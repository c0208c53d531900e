/*
 * Adapts one bottom sheet callback, picked by kind, to an (Any?) -> Unit function value. invoke
 * casts the argument to what that kind expects and passes profiles to handleProfileAction, which
 * maps each kind to a sheet action.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

// kind selects the bottom sheet method this reference forwards to; 1 takes an InvitationUiAction, the rest a profile
class InvitationMethodReference(private val sheet: InvitationBottomSheet, private val kind: Int) :
    (Any?) -> Unit {
    fun handleProfileAction(profile: AgentProfile) {
        when(kind) {
            0 -> sheet.showFriendPage(profile)
            // Kind 1 never gets here through invoke, which sends it to onInteractInvitationMethod
            // instead; kinds 0, 3 and unknown kinds also open the friend page.
            1 -> sheet.showFriendPage(profile)
            2 -> sheet.sendFriendRequest(profile)
            3 -> sheet.showFriendPage(profile)
            4 -> sheet.showIgnoreFromPYMKDialog(profile)
            5 -> sheet.unsentFriendRequest(profile)
            else -> sheet.showFriendPage(profile)
        }
    }

    /**
     * A null or mismatched argument makes the cast for that kind throw.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handleProfileAction(p1 as AgentProfile)
            1 -> sheet.onInteractInvitationMethod(p1 as InvitationUiAction)
            2 -> handleProfileAction(p1 as AgentProfile)
            3 -> handleProfileAction(p1 as AgentProfile)
            4 -> handleProfileAction(p1 as AgentProfile)
            5 -> handleProfileAction(p1 as AgentProfile)
            else -> handleProfileAction(p1 as AgentProfile)
        }
    }
}
