/*
 * Runs the two actions of the friend request overlay, accepting or answering an invitation and
 * blocking a user, each in viewModelScope so it is cancelled when the ViewModel is cleared.
 * Results reach the fragment through SingleLiveEvent fields exposed as LiveData.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import kotlinx.coroutines.flow.onCompletion
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.invitation.DealWithFriendRequestResult
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch

class FriendRequestViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "FriendRequestViewModel"
    }

    val _dealWithFriendRequestResult = SingleLiveEvent<DealWithFriendRequestResult>()
    val dealWithFriendRequestResult: LiveData<DealWithFriendRequestResult> = _dealWithFriendRequestResult

    val _blockUserResult = SingleLiveEvent<Int>()
    val blockUserResult: LiveData<Int> = _blockUserResult

    /**
     * acceptStatus is forwarded unchanged; from the fragment it is either COARSE or null.
     */
    fun dealWithInvitation(agentProfile: AgentProfile, isAccept: Boolean, acceptStatus: String?) {
        viewModelScope.launch {
            DealInvitationFlow(this@FriendRequestViewModel, agentProfile, isAccept, acceptStatus).deal()
        }
    }

    /**
     * uid is the sender's profile id from the fragment's confirmation dialog.
     */
    fun blockUser(uid: Int) {
        viewModelScope.launch {
            // The fragment receives the HTTP status code of the block request, or the failure code.
            requestFow(
                showLoading = true,
                request = { userRepository.blockUser(uid) },
                onError = { code, _ -> _blockUserResult.postValue(code) }
            ).onCompletion { showLoading(false) }.collect { response ->
                _blockUserResult.postValue(response.code())
            }
        }
    }

}
