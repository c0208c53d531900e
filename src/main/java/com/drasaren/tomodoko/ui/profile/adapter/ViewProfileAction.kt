/*
 * A zero-argument callable that reports VIEW_PROFILE for its profile to the adapter's onAction and
 * makes no holder call.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet

class ViewProfileAction(
  private val adapter: FriendListInProfileAdapter,
  private val profile: AgentProfile
) : () -> Unit {
  override fun invoke() =
    adapter.onAction.invoke(ProfileBottomSheet.ActionType.VIEW_PROFILE, profile, adapter)
}
