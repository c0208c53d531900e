/*
 * Function object that forwards an action type, a profile and the adapter to the sheet's
 * takeActionWithAgent. This lets the sheet's method be passed wherever a three-argument lambda is
 * expected.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.ui.profile.adapter.FriendListInProfileAdapter

internal class TakeActionWithAgentReference(
    private val receiver: FriendListInProfileBottomSheet,
) : (com.drasaren.tomodoko.ui.profile.ProfileBottomSheet.ActionType, com.drasaren.tomodoko.data.user.AgentProfile, FriendListInProfileAdapter) -> Unit {
    override fun invoke(actionType: com.drasaren.tomodoko.ui.profile.ProfileBottomSheet.ActionType, profile: com.drasaren.tomodoko.data.user.AgentProfile, adapter: FriendListInProfileAdapter) {
        receiver.takeActionWithAgent(actionType, profile, adapter)
    }
}
