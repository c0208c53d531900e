/*
 * A no-argument function object that, when invoked, passes its stored profile to the friend
 * adapter's onItemClick.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import com.drasaren.tomodoko.data.user.AgentProfile

class ProfileClickHandler(private val adapter: InstantNotificationFriendAdapter, private val profile: AgentProfile) :
    () -> Unit {
    override fun invoke() {
        adapter.onItemClick(profile)
    }
}
