/*
 * A deferred action on one friend-request profile; invoking it runs the chosen view model or
 * adapter call on the fragment.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.AgentProfile

class ProfileActionLambda(
    private val fragment: AddFirstFriendFragment,
    private val profile: AgentProfile,
    private val action: Int,
) : () -> Unit {
    // 0: block, 1: reject, 3: accept, anything else refreshes the item
    override fun invoke() {
        // Code 2 and any unlisted value both refresh the item, while 1 and 3 differ only in the
        // accept flag passed to dealWithInvitation.
        when (action) {
            0 -> fragment.viewModel.blockUser(profile.id)
            1 -> fragment.viewModel.dealWithInvitation(profile, false)
            2 -> fragment.friendRequestAdapter.notifyProfileChanged(profile)
            3 -> fragment.viewModel.dealWithInvitation(profile, true)
            else -> fragment.friendRequestAdapter.notifyProfileChanged(profile)
        }
    }
}
