/*
 * Emits the profile's id when it is selected and null when not; for example, isSelected=false
 * emits null.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import com.drasaren.tomodoko.data.user.AgentProfile
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun MutableStateFlow<Int?>.emitSelectedId(isSelected: Boolean, agentProfile: AgentProfile) {
    this.emit(agentProfile.id.takeIf { isSelected })
}
