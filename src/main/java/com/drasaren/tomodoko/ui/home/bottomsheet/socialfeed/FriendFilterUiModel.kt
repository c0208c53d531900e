/*
 * Holds one friend filter row: a profile and whether it is checked.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.data.user.AgentProfile

data class FriendFilterUiModel(
    val profile: AgentProfile,
    val isChecked: Boolean
)
