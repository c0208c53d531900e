/*
 * View model behind the user-interaction sheet. It exposes one-shot block and delete result
 * events, and isFriend, which is derived from the repository's friend list. blockUser and
 * deleteFriend each launch a coroutine object in viewModelScope with this view model and the uid.
 * Because the launches run in viewModelScope, they are cancelled when the view model is cleared.
 * The underscored events are writable and not private, so code in this package can post results to
 * them.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DatingUserInteractViewModel(
    application: Application,
    targetProfile: ShortProfile?
) : BaseAndroidViewModel(application) {
    
    internal val _blockResultEvent = SingleLiveEvent<Boolean>()
    val blockResultEvent: LiveData<Boolean> = _blockResultEvent

    val _deleteResultEvent = SingleLiveEvent<Boolean>()
    val deleteResultEvent: LiveData<Boolean> = _deleteResultEvent

    // True while the target user is in the current friend list.
    val isFriend: StateFlow<Boolean> = userRepository.friendList
        .asFlow()
        .map { it?.get(targetProfile?.id) != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)


    /**
     * Returns at once. Success or failure surfaces only through blockResultEvent, which is
     * observed by the sheet.
     */
    fun blockUser(uid: Int) {
        viewModelScope.launch { with(BlockUserCoroutine(this@DatingUserInteractViewModel, uid)) { invoke() } }
    }

    /**
     * Returns at once. A result surfaces through deleteResultEvent.
     */
    fun deleteFriend(uid: Int) {
        viewModelScope.launch { with(DeleteRelationCoroutine(this@DatingUserInteractViewModel, uid)) { invoke() } }
    }

    companion object {
        private const val TAG = "DatingUserInteractViewModel"
    }
}
