/*
 * Pairs a viewer's profile with their view count and whether that row is locked.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.data.user.AgentProfile

data class ProfileViewerUiModel(
    val profile: AgentProfile,
    val count: Int,
    val isLocked: Boolean
)
