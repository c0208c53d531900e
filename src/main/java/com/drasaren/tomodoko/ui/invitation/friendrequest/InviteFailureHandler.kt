/*
 * Turns the error code from the invite call into a SendFriendRequestResult and posts it to the
 * view model's send-result value; the message argument is never read.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.backend.UserApiService

class InviteFailureHandler(private val body: UserApiService.InvitationBody, private val model: UserSearchResultViewModel) :
    (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        // Maps HTTP and server-specific error codes to a request result; some codes are handled elsewhere.
        val result = when (code) {
            // Nothing is posted for 409, 500 or a missing code. BlockedProfileErrorHandler, which
            // is also given to requestFow, covers 409.
            500, 409, null -> null
            404 -> SendFriendRequestResult.UserNotExist
            400 -> SendFriendRequestResult.DataInputError
            40002 -> SendFriendRequestResult.InvalidPhoneNumber
            40003 -> SendFriendRequestResult.CannotSendToSelf
            // Only this result carries data: code 50003 posts AlreadyFriend with the addressee
            // handle taken from the request body.
            50003 -> SendFriendRequestResult.AlreadyFriend(body.addressee_handle)
            40004 -> SendFriendRequestResult.AlreadyRequested
            // Any code not listed here, such as 403, becomes OtherFail with that code.
            429 -> SendFriendRequestResult.TooManyRequest
            else -> SendFriendRequestResult.OtherFail(code)
        }
        result?.let { model._sendFriendRequestResult.postValue(it) }
    }
}
