/*
 * Handles a tap on a sent request by first showing the row's loading state, then passing the
 * profile to the adapter's unsentEvent, which is called without a null check.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

internal class UnsentRequestClickAction(
    private val holder: SentFriendRequestAdapter.SentFriendRequestViewHolder,
    private val adapter: SentFriendRequestAdapter,
    private val profile: AgentProfile,
) : () -> Unit {
    override fun invoke() {
        holder.showLoading(true)
        adapter.unsentEvent.invoke(profile)
    }
}
