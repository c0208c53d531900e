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
    val _sendFriendRequestResult = SingleLiveEvent<SendFriendRequestResult>()
    val sendFriendRequestResult: LiveData<SendFriendRequestResult> = _sendFriendRequestResult

    /**
     * The result is posted for every response code, but analytics are reported only on success.
     */
    fun sendInvitation(body: UserApiService.InvitationBody) {
        viewModelScope.launch {
            _isShowLoading.value = true
            val result = userRepository.sendInvitation(body)
            if(result.isSuccessful) {
                // This literal must match COARSE in the fragment, or location-sharing invites are
                // counted as plain ones.
                if(body.ghostMode == "coarse") {
                    analyticsManager.reportInviteWithLocationSharingStatistics(body.addFriendEvent)
                } else {
                    analyticsManager.reportInviteStatistics(body.addFriendEvent)
                }
            }
            _sendFriendRequestResult.value = SendFriendRequestResult(result.code())
            _isShowLoading.value = false
        }
    }
}
