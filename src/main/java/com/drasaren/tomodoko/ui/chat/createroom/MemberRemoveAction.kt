/*
 * Callback that asks the selected-member adapter to remove the captured profile each time it is
 * invoked.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.data.user.AgentProfile

class MemberRemoveAction(
    private val adapter: SelectedMemberAdapter,
    private val profile: AgentProfile
) : () -> Unit {
    override fun invoke() {
        adapter.removeEvent(profile)
    }
}
