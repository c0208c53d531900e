/*
 * Serves the comeback-invitation popup with the user profile from userRepository, a filtered
 * friend list, and a way to start an invitation. inactiveFriends maps the repository's
 * friendsWithStatus flow down to friends whose status has hasComebackBonus true. It is held as a
 * StateFlow that starts at null and keeps its upstream alive for five seconds after the last
 * collector leaves.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ComebackInvitationViewModel(application: Application) : BaseAndroidViewModel(application) {
    val userProperty: LiveData<AgentProfile?> = userRepository.userProperty
    /**
     * This is read once at construction, so it does not follow later changes to userProperty, and
     * it is null if the LiveData holds no value yet.
     */
    val profile: AgentProfile? = userRepository.userProperty.value

    // Friends that still carry a comeback bonus
    val inactiveFriends: StateFlow<List<AgentSharedData>?> =
        userRepository.friendsWithStatus
            .map { friends -> friends?.filter { friend -> friend.status?.hasComebackBonus == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun inviteComeback(uid: Int) {
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            InviteComebackRequest(this@ComebackInvitationViewModel, uid)(this)
        }
    }

    companion object {
        private const val TAG = "ComebackInvitationViewModel"
    }
}
