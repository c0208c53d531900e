/*
 * Pairs a friend's profile with whether that friend is checked for tagging.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.AgentProfile

data class TagFriendUiModel(
    val profile: AgentProfile,
    val isChecked: Boolean
)
