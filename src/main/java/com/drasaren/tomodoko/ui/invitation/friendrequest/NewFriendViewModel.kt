/*
 * Receives the short profile from the new-friend page and runs ShowProfileCoroutine, passing this
 * view model, in viewModelScope. The fragment reads the result only through the read-only
 * showProfileEvent.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch

class NewFriendViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Left public. ShowProfileCoroutine receives this view model, not just the event.
     */
    val _showProfileEvent = SingleLiveEvent<AgentProfile>()
    val showProfileEvent: LiveData<AgentProfile> = _showProfileEvent

    fun showProfile(shortProfile: UserPushData) {
        // Cancelled when the view model is cleared. Each call starts a separate coroutine.
        viewModelScope.launch {
            ShowProfileCoroutine(this@NewFriendViewModel, shortProfile).show()
        }
    }

    companion object {
        private const val TAG = "NewFriendViewModel"
    }

}
