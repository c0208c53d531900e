/*
 * Error callback taking a code and a message: it logs the failure and posts a
 * DealWithFriendRequestResult with the profile and error code to the view model LiveData that type
 * selects.
 */
package com.drasaren.tomodoko.ui.invitation

import android.util.Log
import com.drasaren.tomodoko.data.user.AgentProfile

// type 0: dealing with an invitation failed; any other type: unsending a friend request failed.
class InvitationErrorHandler(val viewModel: InvitationViewModel, val profile: AgentProfile, val type: Int) : (Int?, String) -> Unit {
    override fun invoke(errorCode: Int?, errorMessage: String) {
        when (type) {
            0 -> {
                Log.d("InvitationViewModel", "fail to deal with invitation with code $errorCode: $errorMessage")
                // The error code may be null, so the posted result can carry null, unlike the
                // success path in ResponseCollector, which posts 200.
                viewModel._dealWithFriendRequestResult.postValue(
                    DealWithFriendRequestResult(profile, errorCode)
                )
            }
            else -> {
                Log.e("InvitationViewModel", "fail to unsent friend request with code $errorCode: $errorMessage")
                viewModel._unsentFriendRequestResult.postValue(
                    DealWithFriendRequestResult(profile, errorCode)
                )
            }
        }
    }
}
