/*
 * Background work for the removed-from-plan overlay. Each call is launched in viewModelScope, so
 * it is cancelled together with the view model. acknowledgePopup sends the acknowledgement through
 * requestFow. updateSubscriptionStatus asks for the plan status through
 * GotRemovedFromPlanStatusUpdate. Both log failures with their code and message and ignore every
 * emitted value.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.launch

class GotRemovedFromPlanViewModel(application: Application) : BaseAndroidViewModel(application) {

    fun acknowledgePopup(popupId: Long) {
        viewModelScope.launch {
            val errorHandler: (code: Int, message: String) -> Unit = { code, message ->
                Log.w(TAG, "failed to acknowledge popup with code $code: $message")
            }
            // Emitted values are discarded; only the error handler reacts when the request fails.
            requestFow(
                false,
                {
                    userRepository.acknowledgePopup(
                        popupId
                    )
                },
                errorHandler
            ).collect { }
        }
    }

    fun updateSubscriptionStatus() {
        // When SharedPrefUtils reports no membership, no coroutine is launched and no status
        // request is made.
        if (SharedPrefUtils.hasMembership()) {
            viewModelScope.launch {
                val gotRemovedFromPlanError: (code: Int, message: String) -> Unit =
                    { code, message ->
                        Log.w(
                            TAG,
                            "failed to get plan status after user got removed from plan with code $code: $message"
                        )
                    }
                // A successful answer updates the cached profile and membership state itself.
                requestFow(
                    false,
                    GotRemovedFromPlanStatusUpdate(this@GotRemovedFromPlanViewModel)::updateStatus,
                    gotRemovedFromPlanError
                ).collect { }
            }
        }
    }

    companion object {
        private const val TAG = "GotRemovedFromPlanViewModel"
    }
}
