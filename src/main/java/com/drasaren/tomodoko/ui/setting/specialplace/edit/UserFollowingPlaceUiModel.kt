/*
 * Holds one friend profile together with flags for its arrive, departure and pre-arrive events.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.data.user.AgentProfile

data class UserFollowingPlaceUiModel(
    val friend: AgentProfile,
    val isArriveEventEnabled: Boolean,
    val isDepartureEventEnabled: Boolean,
    val isPreArriveEventEnabled: Boolean,
)
