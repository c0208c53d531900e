/*
 * Callback that toggles a member by sending the opposite of its checked flag to the selector
 * adapter.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.data.user.AgentProfile

class MemberCheckToggleAction(
    private val member: CreateRoomMemberUiModel,
    private val adapter: MemberSelectorAdapter,
    private val profile: AgentProfile
) : () -> Unit {
    override fun invoke() {
        adapter.onCheckedChange(profile, !member.isChecked)
    }
}
