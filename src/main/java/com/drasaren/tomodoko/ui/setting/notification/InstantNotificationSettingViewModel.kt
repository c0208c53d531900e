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

    val friendNotificationSettings = MutableStateFlow<FriendNotificationSettingsResponse?>(null)

    val _friendNotificationSettingsError = MutableLiveData<Boolean>()
    val friendNotificationSettingsError: LiveData<Boolean> = _friendNotificationSettingsError

    /**
     * replay = 1 means a collector that subscribes late still gets the last success or failure
     * result.
     */
    val _modifyNotificationSuccess =
        MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 0)
    val modifyNotificationSuccess: Flow<Boolean> = _modifyNotificationSuccess
    val membership: LiveData<Membership> = userRepository.getMembership()

    /**
     * Rebuilt whenever the settings or the membership changes. It stays active for 5 s after the
     * last collector leaves, so a quick re-subscribe skips a restart. The initial value is an
     * empty list.
     */
    val friendNotificationSettingsUiList: StateFlow<List<InstantNotificationSettingUiModel>> =
        combine(
            friendNotificationSettings,
            userRepository.getMembership().asFlow()
        ) { friend, membership ->
            if (friend == null) {
                // Nothing is shown until a fetch succeeds.
                emptyList<InstantNotificationSettingUiModel>()
            } else {
                // Only the first entry of notificationSettings is read. If the list is empty, null
                // is passed to getTargets.
                val targets =
                    InstantNotificationSetting.getTargets(friend.notificationSettings.firstOrNull())
                // A null membership, or one without tomodokoPass, counts as not subscribed.
                val isSubscribed = membership?.tomodokoPass != null
                val switches: List<InstantNotificationSettingUiModel> = targets.map { type ->
                    when (type) {
                        InstantNotificationSetting.FOLLOWING_PLACE -> InstantNotificationSettingUiModel.FollowingPlaceSwitch(
                            isArriveSwitchOn = false,
                            isLeaveSwitchOn = false,
                            isPreArriveSwitchOn = false,
                            isSubscribed = isSubscribed
                        )

                        InstantNotificationSetting.LOW_BATTERY_LEVEL,
                        InstantNotificationSetting.MOVING_REPORT,
                        InstantNotificationSetting.ON_LONG_STAY,
                        InstantNotificationSetting.IS_OFFLINE,
                        InstantNotificationSetting.BACK_ONLINE,
                        InstantNotificationSetting.IS_NEARBY -> InstantNotificationSettingUiModel.Switch(
                            type = type,
                            isSwitchOn = type.isSwitchOn(targets),
                            isSubscribed = isSubscribed
                        )

                        else -> InstantNotificationSettingUiModel.Switch(
                            type = type,
                            isSwitchOn = type.isSwitchOn(targets),
                            isSubscribed = isSubscribed,
                            isCommonItem = true
                        )
                    }
                }
                // The toggle-all row is only added when there is at least one target. Its switch
                // is on only if every target's switch is on.
                if (targets.isNotEmpty()) {
                    listOf(
                        InstantNotificationSettingUiModel.ToggleAllItem(
                            userName = profile?.name.orEmpty(),
                            isSwitchOn = targets.all { it.isSwitchOn(targets) }
                        )
                    ) + switches
                } else {
                    switches
                }
            }
        }
            .flowOn(Dispatchers.IO)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                listOf()
            )

    fun getFriendNotificationSettings(friendId: Int, needDelay: Boolean = false) {
        // Runs on IO, so the error is set with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // Lets a just-sent change settle on the server before reading it back
            if (needDelay) delay(1000L)
            try {
                friendNotificationSettings.value =
                    userRepository.getFriendNotificationSettings(friendId)
            } catch (e: Exception) {
                // Failures only ever set true here. Nothing shown resets the flag to false.
                _friendNotificationSettingsError.postValue(true)
            }
        }
    }

    fun setAllFriendNotificationSetting(friendId: Int, isSwitchOn: Boolean) {
        // The result is reported through modifyNotificationSuccess, not by returning it. Any
        // exception becomes false.
        viewModelScope.launch {
            try {
                userRepository.setAllFriendNotificationSetting(friendId, isSwitchOn)
                _modifyNotificationSuccess.emit(true)
            } catch (e: Exception) {
                _modifyNotificationSuccess.emit(false)
            }
        }
    }

    fun setFriendNotificationSetting(
        friendId: Int,
        body: UserApiService.FriendNotificationSettingBody,
    ) {
        viewModelScope.launch {
            try {
                userRepository.setFriendNotificationSetting(friendId, body)
                _modifyNotificationSuccess.emit(true)
            } catch (e: Exception) {
                _modifyNotificationSuccess.emit(false)
            }
        }
    }

    companion object {
        private const val TAG = "InstantNotificationSettingViewModel"
        /**
         * String keys for the own-place arrive, leave and pre-arrive events.
         */
        const val ARRIVES_AT_OWN_PLACES = "arrives_at_own_places"
        const val LEAVES_OWN_PLACES = "leaves_own_places"
        const val USER_PRE_ARRIVES_AT_OWN_PLACES = "pre_arrives_at_own_places"
    }
}
