/*
 * Forwards an invite-friend request to the agent status adapter when invoked.
 */
package com.drasaren.tomodoko.ui.agentstatus

class InviteFriendAction(private val adapter: AgentStatusAdapter) {
    operator fun invoke() {
        adapter.onInviteFriend()
    }
}
