/*
 * Forwards a friend's selection change to the view model as a Select action carrying the profile
 * and its new state.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.AgentProfile

class SelectFriendLambda(
    private val fragment: SelectFriendToTagFragment

) : (AgentProfile, Boolean) -> Unit {

    override fun invoke(profile: AgentProfile, isSelected: Boolean) {
        fragment.viewModel.takeAction(TagFriendUiAction.Select(profile, isSelected))
    }
}
