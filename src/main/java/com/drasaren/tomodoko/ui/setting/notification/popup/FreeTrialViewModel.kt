package com.drasaren.tomodoko.ui.setting.notification.popup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logEvent
import kotlinx.coroutines.launch

class FreeTrialViewModel(
    application: Application
) : BaseAndroidViewModel(application) {

    val membership: LiveData<Membership> = userRepository.membership

    val _popsClaimRewardResult = SingleLiveEvent<Boolean>()
    val popsClaimRewardResult: LiveData<Boolean> = _popsClaimRewardResult

    /**
     * getResult only gates the analytics events. A result is always posted, whether the claim
     * succeeds or fails.
     */
    fun popsClaimReward(body: PopupReward, feature: String, getResult: Boolean) {
        viewModelScope.launch {
            userRepository.claimReward(body)
                .onSuccess {
                    if (getResult) {
                        getApplication<Application>().logEvent("weekly_event_reward_get")

                        if (feature.isNotEmpty()) {
                            // Only spaces become underscores and other characters stay, e.g.
                            // "Arrive/Leave Notifications" gives
                            // "arrive/leave_notifications_reward_get".
                            val event =
                                feature.replace(" ", "_")
                                    .lowercase() + "_reward_get"
                            getApplication<Application>().logEvent(event)
                        }
                    }
                    // The server's success flag is passed through, so a call that completes can
                    // still post false.
                    _popsClaimRewardResult.postValue(it.success)
                }
                .onFailure {
                    // postValue is used because the posting thread here is not guaranteed to be
                    // the main thread.
                    _popsClaimRewardResult.postValue(false)
                }
        }
    }

    companion object {
        private const val TAG = "FreeTrialViewModel"
    }
}
