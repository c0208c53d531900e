/*
 * Pairs an AgentProfile with its checked flag for one row of the member list, and data-class
 * equality compares both fields.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.data.user.AgentProfile

data class CreateRoomMemberUiModel(val profile: AgentProfile, val isChecked: Boolean)
