package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.data.user.AgentProfile

/**
 * Selects or deselects a friend, or shows the limit dialog when no more may be selected.
 */
internal class FriendSelectionHandler(
    private val fragment: SocialFeedFriendFilterFragment,
) : (AgentProfile, Boolean) -> Unit {
    override fun invoke(profile: AgentProfile, isChecked: Boolean) {
        // Only checking can hit the limit; a refused check leaves the selection unchanged.
        if (fragment.viewModel.limitReached(isChecked))
            fragment.showLimitReachedDialog()
        else fragment.viewModel.takeAction(FriendFilterUiAction.Select(profile, isChecked))
    }
}
