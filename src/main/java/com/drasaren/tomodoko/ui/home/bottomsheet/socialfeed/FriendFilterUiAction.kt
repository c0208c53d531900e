/*
 * Actions for the friend filter: search by query text, or set a profile's checked state.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.data.user.AgentProfile

sealed class FriendFilterUiAction {
    data class Search(val query: String) : FriendFilterUiAction()
    data class Select(val profile: AgentProfile, val isChecked: Boolean) : FriendFilterUiAction()
}
