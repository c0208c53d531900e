/*
 * Backs the instant notification settings page. Fetching, single-setting changes and toggle-all
 * changes each run in viewModelScope through a helper object that is handed this view model. The
 * row list is derived rather than stored: friendNotificationSettings and the repository membership
 * are combined and passed to NotificationSettingItemsBuilder. Change outcomes are published on
 * modifyNotificationSuccess.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.FriendNotificationSettingsResponse
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InstantNotificationSettingViewModel(
    application: Application, profile: ShortProfile?,
) : BaseAndroidViewModel(application) {

    /**
     * Starts as null before any response is set, and each new value rebuilds the rows below.
     */
    val friendNotificationSettings = MutableStateFlow<FriendNotificationSettingsResponse?>(null)

    val _friendNotificationSettingsError = MutableLiveData<Boolean>()
    val friendNotificationSettingsError: LiveData<Boolean> = _friendNotificationSettingsError

    /**
     * A replay of one hands the latest change result to a collector that subscribes after it was
     * emitted.
     */
    val _modifyNotificationSuccess =
        MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 0)
    val modifyNotificationSuccess: Flow<Boolean> = _modifyNotificationSuccess
    /**
     * This is the same repository LiveData that also feeds the row list below.
     */
    val membership: LiveData<Membership?> = userRepository.membership

    /**
     * Rows are rebuilt on the IO dispatcher whenever either source changes. The empty list is the
     * value until the first build, and the upstream stays active for 5000 ms after the last
     * collector leaves.
     */
    val friendNotificationSettingsUiList: StateFlow<List<InstantNotificationSettingUiModel>> =
        combine(
            friendNotificationSettings,
            userRepository.membership.asFlow()
        ) { friend, membership ->
            // Nothing is shown until a fetch succeeds and the membership is known.
            NotificationSettingItemsBuilder(profile).build(friend, membership)
        }
            .flowOn(Dispatchers.IO)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                listOf()
            )

    /**
     * needDelay goes to the loader unchanged. The fetch runs on the IO dispatcher inside
     * viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun getFriendNotificationSettings(friendId: Int, needDelay: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // Lets a just-sent change settle on the server before reading it back
            LoadNotificationSettingsCoroutine(this@InstantNotificationSettingViewModel, friendId, needDelay).run()
        }
    }

    fun setAllFriendNotificationSetting(friendId: Int, isSwitchOn: Boolean) {
        // The result is reported through modifyNotificationSuccess, not by returning it.
        viewModelScope.launch {
            SetAllSettingsCoroutine(this@InstantNotificationSettingViewModel, friendId, isSwitchOn).run()
        }
    }

    fun setFriendNotificationSetting(
        friendId: Int,
        body: UserApiService.FriendNotificationSettingBody,
    ) {
        // The helper object is itself the coroutine body, so launch runs it directly with the view
        // model, friend id and body it was built with.
        viewModelScope.launch(block = FriendNotificationSettingFlowLambda(this@InstantNotificationSettingViewModel, friendId, body))
    }

    /**
     * Refreshes the membership through the start request, which carries the current profile.
     */
    fun getMembershipApi() {
        viewModelScope.launch { userRepository.startV2() }
    }

    companion object {
        private const val TAG = "InstantNotificationSettingViewModel"
        const val ARRIVES_AT_OWN_PLACES = "arrives_at_own_places"
        const val LEAVES_OWN_PLACES = "leaves_own_places"
        const val USER_PRE_ARRIVES_AT_OWN_PLACES = "pre_arrives_at_own_places"
    }
}
