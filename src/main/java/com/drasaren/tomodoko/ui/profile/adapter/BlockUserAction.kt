/*
 * A zero-argument callable for a friend row that first calls the holder's dismissEvent, then
 * reports BLOCK_USER for its profile to the adapter's onAction.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet

class BlockUserAction(
  private val holder: FriendListInProfileAdapter.FriendViewHolder,
  private val adapter: FriendListInProfileAdapter,
  private val profile: AgentProfile
) : () -> Unit {
  override fun invoke() {
    holder.dismissEvent()
    adapter.onAction.invoke(ProfileBottomSheet.ActionType.BLOCK_USER, profile, adapter)
  }

}
