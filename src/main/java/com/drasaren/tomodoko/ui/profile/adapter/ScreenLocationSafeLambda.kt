/*
 * A zero-argument callable that calls screenLocationSafe on the row's root view, handing it a
 * ShowDeletePopupLambda for the same holder and profile.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.utility.screenLocationSafe

class ScreenLocationSafeLambda(
  private val holder: FriendListInProfileAdapter.FriendViewHolder,
  private val profile: AgentProfile
) : () -> Unit {
  override fun invoke() {
    holder.binding.root.screenLocationSafe(ShowDeletePopupLambda(holder, profile))
  }
}
