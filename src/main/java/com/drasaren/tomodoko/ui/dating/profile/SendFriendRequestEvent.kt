/*
 * A two-case result: unavailable with an integer reason, or available with a string handle.
 */
package com.drasaren.tomodoko.ui.dating.profile

sealed class SendFriendRequestEvent {
    data class Unavailable(val reason: Int) : SendFriendRequestEvent()
    data class Available(val handle: String) : SendFriendRequestEvent()
}
