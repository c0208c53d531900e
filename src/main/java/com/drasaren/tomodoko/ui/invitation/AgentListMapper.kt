/*
 * Turns a nullable list of agent profiles into mutable UI rows, one agent item per profile, for
 * the invitation list.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.home.AgentListUiModel

object AgentListMapper : (List<AgentProfile>?) -> MutableList<AgentListUiModel>? {
    override fun invoke(value: List<AgentProfile>?): MutableList<AgentListUiModel>? {
        return value
            ?.map<AgentProfile, AgentListUiModel> {
                AgentListUiModel.AgentItem(it)
            }?.toMutableList()
            ?.also {
                // Null input stays null and an empty list stays empty with no header; otherwise
                // the title is inserted at index 0.
                if (it.isNotEmpty()) {
                    it.add(
                        0,
                        AgentListUiModel.TitleItem(R.string.invitation_list_header_friend_requests)
                    )
                }
            }
    }
}
