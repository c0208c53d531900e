/*
 * A callable taking two ints that hands y to the holder's showSpotlightBackground, then opens the
 * holder's delete popup for its profile.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.AgentProfile

class ShowDeletePopupLambda(
  private val holder: FriendListInProfileAdapter.FriendViewHolder,
  private val profile: AgentProfile
) : (Int, Int) -> Unit {
  override fun invoke(x: Int, y: Int) {
    holder.showSpotlightBackground(y)
    // Anchor the popup to the "more" button
    holder.showDeletePopupWindow(holder.binding.btnMore, profile)
  }
}
