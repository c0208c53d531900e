/*
 * Row callback that resets the info layout background, passes the spotlight value to the holder,
 * then hands the more button and this profile to the delete popup.
 */
package com.drasaren.tomodoko.ui.block

import com.drasaren.tomodoko.data.user.AgentProfile

class BlockedUserBindLambda(
    private val holder: BlockedUserListAdapter.ViewHolder,
    private val profile: AgentProfile,
) : (Int, Int) -> Unit {
    // Only the second argument is used
    override fun invoke(first: Int, spotlight: Int) {
        holder.binding.infoLayout.setBackgroundResource(2131100712)
        holder.showSpotlightBackground(spotlight)
        holder.showDeletePopupWindow(holder.binding.btnMore, profile)
    }
}
