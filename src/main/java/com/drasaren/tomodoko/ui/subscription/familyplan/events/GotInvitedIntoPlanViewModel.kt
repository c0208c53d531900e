package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * familyId is the value both success events emit; popupId may be null.
 */
class GotInvitedIntoPlanViewModel(application: Application, val familyId: Long, val popupId: Long?) : BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "GotInvitedIntoPlanViewModel"
    }

    val selfProfile: LiveData<AgentProfile?> = userRepository.userProperty

    val _acceptSuccessEvent = SingleLiveEvent<Long>()
    val acceptSuccessEvent: LiveData<Long> = _acceptSuccessEvent

    val _rejectSuccessEvent = SingleLiveEvent<Long>()
    val rejectSuccessEvent: LiveData<Long> = _rejectSuccessEvent

    /**
     * Runs on viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun acknowledgePopup(popupId: Long) {
        viewModelScope.launch {
            AcknowledgePopupFlow(this@GotInvitedIntoPlanViewModel, popupId)(this)
        }
    }

    /**
     * A failure whose code says the invitation is gone is answered as a rejection, so the
     * screen closes; other failures leave it in its invitation state.
     */
    fun accept() {
        viewModelScope.launch {
            ObserveInvitationActions(this@GotInvitedIntoPlanViewModel)(this)
        }
    }

    /**
     * On success emits familyId, which the fragment answers by dismissing; failures are handled
     * as in accept.
     */
    fun reject() {
        viewModelScope.launch {
            GotInvitedIntoPlanLoader(this@GotInvitedIntoPlanViewModel).load()
        }
    }
}
