/*
 * A sealed set of the two user actions, Search and Select, that the fragment passes to the view
 * model's takeAction.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.data.user.AgentProfile

sealed class CreateRoomUiAction {
    data class Search(val query: String) : CreateRoomUiAction()

    data class Select(val profile: AgentProfile, val isChecked: Boolean) : CreateRoomUiAction()
}
