package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.data.user.AgentProfile

/**
 * Reports the opposite of the item's current checked state to the adapter's listener.
 */
internal class FriendCheckToggleLambda(
    private val uiModel: FriendFilterUiModel,
    private val adapter: FriendFilterAdapter,
    private val profile: AgentProfile,
) : () -> Unit {
    /**
     * Uses the state captured at bind time, so it reports the flip of what was shown.
     */
    override fun invoke() {
        adapter.onCheckedChange.invoke(profile, !uiModel.isChecked)
    }
}
