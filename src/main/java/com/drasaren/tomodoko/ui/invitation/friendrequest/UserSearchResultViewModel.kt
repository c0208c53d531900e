/*
 * Carries the result of sending a friend request back to the fragment as a one-shot event.
 * sendInvitation starts the request in viewModelScope, so it is cancelled when the view model is
 * cleared. The coroutine block receives this view model and the request body.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch

class UserSearchResultViewModel(
    application: Application
) : BaseAndroidViewModel(application) {
    /**
     * Mutable public field; sendFriendRequestResult below is a read-only view of this same object.
     */
    @JvmField val _sendFriendRequestResult = SingleLiveEvent<SendFriendRequestResult>()
    val sendFriendRequestResult: LiveData<SendFriendRequestResult> = _sendFriendRequestResult

    /**
     * Success and each known failure code post their SendFriendRequestResult.
     */
    fun sendInvitation(body: UserApiService.InvitationBody) {
        viewModelScope.launch(block = SendFriendRequestCoroutine(this, body))
    }
}
