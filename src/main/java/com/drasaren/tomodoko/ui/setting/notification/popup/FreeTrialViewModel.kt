/*
 * Holds state for the free-trial popup. membership mirrors the user repository's LiveData, and
 * popsClaimReward runs a RewardClaimFlow in viewModelScope, so the work is cancelled when the view
 * model is cleared.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch

class FreeTrialViewModel(
    application: Application
) : BaseAndroidViewModel(application) {

    val membership: LiveData<Membership?> = userRepository.membership

    /**
     * This is the writable event; popsClaimRewardResult exposes the same object as read-only
     * LiveData.
     */
    val _popsClaimRewardResult = SingleLiveEvent<Boolean>()
    val popsClaimRewardResult: LiveData<Boolean> = _popsClaimRewardResult

    /**
     * getResult shows loading and lets a success post its result.
     */
    fun popsClaimReward(body: PopupReward, feature: String, getResult: Boolean) {
        viewModelScope.launch {
            // The flow is collected with no action, so it runs only for its side effects; it
            // receives this view model, the getResult flag, the body and the feature.
            RewardClaimFlow(this@FreeTrialViewModel, getResult, body, feature).collect()
        }
    }

    companion object {
        private const val TAG = "FreeTrialViewModel"
    }
}
