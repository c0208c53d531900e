/*
 * Applies view-model values to a UserSearchResultFragment. A loading flag is passed to
 * showLoading, and a send result is turned into a dialog message. On Success it also logs events
 * and sets the "sendRequestResult" fragment result with the fragment's profile. When the dialog is
 * dismissed, BlockUiActionLambda receives the result, fragment and bundle.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logEvent

// Mode 0 receives the loading state; any other mode receives the send-request result.
class UserSearchResultObserver(val fragment: UserSearchResultFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 needs a non-null Boolean, because any other value makes this cast throw.
                fragment.showLoading(it as Boolean)
            }

            else -> {
                // A null value passes this cast and falls to the else branch, so no message and no
                // dialog follow.
                val result = it as SendFriendRequestResult?
                val bundle = Bundle().apply {
                    // The bundle is built for every result. It is set as the fragment result only
                    // on Success, but it is always passed to the dismiss action.
                    putParcelable("profile", fragment.profile)
                }
                // UserGotBlocked shows the same wrong-number text as UserNotExist, so a blocked
                // user is not told apart from a missing one.
                val message = when (result) {
                    is SendFriendRequestResult.Success -> {
                        // Both events are logged only if addFriendEvent is non-empty. With an
                        // empty event name, Success still sets the fragment result and shows the
                        // dialog.
                        if (fragment.addFriendEvent.isNotEmpty()) {
                            fragment.context?.logEvent(fragment.addFriendEvent)
                            fragment.context?.logEvent("bff_addfriend_by_any")
                        }
                        fragment.setFragmentResult("sendRequestResult", bundle)
                        fragment.getString(R.string.defriend_dialog_success)
                    }
                    is SendFriendRequestResult.UserNotExist -> fragment.getString(R.string.invite_friend_wrong_phone_number)
                    is SendFriendRequestResult.InvalidPhoneNumber -> fragment.getString(R.string.error_invalid_phone_number)
                    is SendFriendRequestResult.DataInputError -> fragment.getString(R.string.error_data_input)
                    is SendFriendRequestResult.CannotSendToSelf -> fragment.getString(R.string.cannot_send_request_to_self)
                    is SendFriendRequestResult.AlreadyFriend -> fragment.getString(R.string.already_be_friend)
                    is SendFriendRequestResult.AlreadyRequested -> fragment.getString(R.string.already_sent_request)
                    is SendFriendRequestResult.TooManyRequest -> fragment.getString(R.string.send_too_many_request)
                    is SendFriendRequestResult.OtherFail -> fragment.getString(R.string.error_text)
                    is SendFriendRequestResult.UserGotBlocked -> fragment.getString(R.string.invite_friend_wrong_phone_number)
                    else -> null
                }

                if (message != null) {
                    // with(DialogUtils) puts showDialog in scope so it can be called on the
                    // fragment.
                    with(DialogUtils) {
                        fragment.showDialog(
                            message,
                            btnText = fragment.getString(R.string.dialog_ok),
                            onDismissed = BlockUiActionLambda(8, result, fragment, bundle)
                        )
                    }
                }
            }
        }
    }
}
