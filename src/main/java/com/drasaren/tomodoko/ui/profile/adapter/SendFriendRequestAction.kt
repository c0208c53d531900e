/*
 * A zero-argument callable that reports SEND_FRIEND_REQUEST for its profile to the adapter's
 * onAction, without calling anything on a row holder.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet

class SendFriendRequestAction(
  private val adapter: FriendListInProfileAdapter,
  private val profile: AgentProfile
) : () -> Unit {
  override fun invoke() =
    adapter.onAction.invoke(ProfileBottomSheet.ActionType.SEND_FRIEND_REQUEST, profile, adapter)

}
