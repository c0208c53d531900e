/*
 * Sealed set of actions: checking or unchecking a profile, or searching by query text.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.AgentProfile

sealed class TagFriendUiAction {
    data class Select(val profile: AgentProfile, val isChecked: Boolean) : TagFriendUiAction()
    data class Search(val query: String) : TagFriendUiAction()
}
