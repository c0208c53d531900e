/*
 * Backs the expired family-plan overlay by exposing the user's profile from the repository and
 * running two fire-and-forget repository calls in viewModelScope. Each call is wrapped in a
 * one-element flow whose catch logs a failure instead of letting it propagate.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class FamilyPlanExpiredViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "FamilyPlanExpiredViewModel"
    }

    /**
     * Holds the repository's own LiveData, so updates there reach the fragment's observer.
     */
    val selfProfile: LiveData<AgentProfile?> = userRepository.userProperty

    fun acknowledgePopup(popupId: Long) {
        viewModelScope.launch {
            flow {
                // The repository result is emitted only so success can be logged; its value is not
                // used.
                emit(userRepository.acknowledgePopup(popupId))
            }.catch {
                Log.e(TAG, "acknowledgePopup failed: ${it.message}")
            }.collect {
                Log.d(TAG, "acknowledgePopup success: popupId=$popupId")
            }
        }
    }

    fun updateSubscriptionStatus() {
        // Without a stored membership no coroutine is started and nothing is logged.
        if (!SharedPrefUtils.hasMembership()) return
        viewModelScope.launch {
            flow {
                emit(userRepository.updateSubscriptionStatus())
            }.catch {
                Log.e(TAG, "updateSubscriptionStatus failed: ${it.message}")
            }.collect {
                Log.d(TAG, "updateSubscriptionStatus success")
            }
        }
    }
}
