/*
 * Builds the ordered onboarding page list from the user profile, the friend list and device
 * permission checks. It also exposes a one-shot event asking the screen to show the next page. The
 * list stays null until both sources emit non-null values, and it is rebuilt whenever either
 * changes. Permission states are read only at those moments.
 */
package com.drasaren.tomodoko.ui.onboarding

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.hasContactsPermission
import com.drasaren.tomodoko.utility.isNotificationEnabled

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OnBoardingViewModel(private val application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * Internal so postNextPageEvent can write it; observers use toNextPageEvent.
     */
    internal val _toNextPageEvent = SingleLiveEvent<Boolean>()
    val toNextPageEvent: LiveData<Boolean> = _toNextPageEvent

    /**
     * WhileSubscribed(5000L) keeps the combine running for five seconds after the last collector
     * leaves. The initial value is null.
     */
    val onBoardingPages: StateFlow<List<OnBoardingPage>?> =
        combine(userRepository.userProperty.asFlow(), userRepository.friendList.asFlow()) { user: AgentProfile?, friendList: Map<*, *>? ->
            if (user != null && friendList != null) {
                // Order is fixed: EditName, LocationPermission, CollectionPermissions,
                // AddFirstFriendInstruction, then Complete, which is always added. For example, a
                // named user whose checks all pass but who has no friends gets
                // [AddFirstFriendInstruction, Complete].
                mutableListOf<OnBoardingPage>().apply {
                    // add starting pages:
                    if (user.name == null) add(OnBoardingPage.EditName)

                    // add middle pages:
                    if (!Utils.isLocationPermissionGranted(appContext)) add(OnBoardingPage.LocationPermission)

                    // Any one of these conditions adds the single CollectionPermissions page,
                    // including an active network that is not metered.
                    if (isBatteryOptimizationOn() ||
                        !isActiveNetworkMetered() ||
                        !isNotificationEnabled() ||
                        !isActivityRecognitionPermissionGranted() ||
                        !hasContactsPermission
                    ) {
                        add(OnBoardingPage.CollectionPermissions)
                    }
                    if (friendList.isEmpty()) add(OnBoardingPage.AddFirstFriendInstruction)

                    // add ending pages:
                    add(OnBoardingPage.Complete)
                }
            } else {
                null
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * Launched in viewModelScope because postNextPageEvent is a suspend function.
     */
    val toNextPage: () -> Unit = {
        viewModelScope.launch {
            postNextPageEvent(this@OnBoardingViewModel)
        }
    }

    private val hasContactsPermission: Boolean
        get() = application.hasContactsPermission()

    private fun isNotificationEnabled(): Boolean {
        return application.isNotificationEnabled()
    }

    private fun isActivityRecognitionPermissionGranted(): Boolean {
        return ActivityRecognitionUtils.isPermissionGranted(appContext)
    }

    private fun isActiveNetworkMetered(): Boolean {
        return Utils.isActiveNetworkMetered(appContext)
    }

    private fun isBatteryOptimizationOn(): Boolean {
        return Utils.isBatteryOptimizationOn(appContext)
    }
}
