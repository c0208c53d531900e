/*
 * Row callback: flags the holder as loading, then passes the profile to the adapter's dealWith.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

internal class AcceptRequestAction(
    private val holder: FriendRequestAdapter.RequesterViewHolder,
    private val adapter: FriendRequestAdapter,
    private val profile: AgentProfile
) : () -> Unit {
    override fun invoke() {
        holder.showLoading(true)
        // Passes true here, where the reject action passes false.
        adapter.dealWith(profile, true)
    }
}
