/*
 * Models the closed set of outcomes of sending a friend request, so a `when` over them can be
 * exhaustive without an else branch.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.data.user.AgentProfile

sealed class SendFriendRequestResult {
    data class UserGotBlocked(val profile: AgentProfile) : SendFriendRequestResult()

    /**
     * The handle is nullable, so callers must handle a success that carries no handle.
     */
    data class Success(val addresseeHandle: String?) : SendFriendRequestResult()

    data class AlreadyFriend(val addresseeHandle: String?) : SendFriendRequestResult()

    data object AlreadyRequested : SendFriendRequestResult()

    data object UserNotExist : SendFriendRequestResult()

    data object CannotSendToSelf : SendFriendRequestResult()

    data object InvalidPhoneNumber : SendFriendRequestResult()

    data object TooManyRequest : SendFriendRequestResult()

    data object DataInputError : SendFriendRequestResult()

    /**
     * Catch-all for failures without a dedicated case, keeping their numeric code.
     */
    data class OtherFail(val code: Int) : SendFriendRequestResult()
}
