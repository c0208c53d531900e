/*
 * Forwards each invocation to adapter.onFriendClicked, read at the moment of the call.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class FriendClickAction(private val adapter: ViewHistoryAndPopsAdapter) : () -> Unit {
    override fun invoke() = adapter.onFriendClicked.invoke()
}
