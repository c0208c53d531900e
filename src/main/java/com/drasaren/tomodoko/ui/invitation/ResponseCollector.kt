/*
 * Turns a successful network response into view-model state for one of four branches chosen by
 * _type: invitation results, notification toggles, free-trial reward claims or privacy toggles.
 * The response itself is never read; only the values given at construction decide what is posted
 * or emitted. Each branch casts first and second to the types it expects, so callers must pair
 * _type with matching arguments or the cast throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.invitation

import android.util.Log
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.setting.notification.NotificationViewModel
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialViewModel
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySetting
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

// Handles a successful response; _type selects the view model:
// 0 invitation, 1 notification settings, 2 free trial, any other privacy settings.
class ResponseCollector : FlowCollector<Response<*>> {

    /**
     * The roles of first and second depend on _type: for 0 and 2, first is the view model and
     * second is a profile or a string; for 1 and any other type, first is the setting key and
     * second is the view model.
     */
    val _type: Int
    val first: Any
    val second: Any
    /**
     * The flag means something different per type: for type 0, whether the invitation was
     * accepted; for type 1 and other types, the toggle value copied into settings; for type 2,
     * whether to mark the reward claimed.
     */
    val value: Boolean

    /**
     * Putting the key argument first suits the branches where emit reads first as the setting key
     * and second as the view model.
     */
    constructor(
        first: Enum<*>,
        second: BaseAndroidViewModel,
        value: Boolean,
        type: Int
    ) {
        this._type = type
        this.first = first
        this.second = second
        this.value = value
    }

    /**
     * Putting the flag first, with the view model as first, suits types 0 and 2;
     * dealWithInvitation uses this order with the profile as second.
     */
    constructor(
        value: Boolean,
        first: BaseAndroidViewModel,
        second: Any,
        type: Int
    ) {
        this._type = type
        this.value = value
        this.first = first
        this.second = second
    }

    /**
     * The response parameter shadows the value field, which is why the flag is read as this.value
     * throughout.
     */
    override suspend fun emit(value: Response<*>) {
        when (_type) {
            0 -> {
                // A declined invitation also posts the profile to _blockCheckAgent before the
                // shared success result with code 200 is posted.
                if (!this.value) {
                    (first as InvitationViewModel)._blockCheckAgent.postValue(second as AgentProfile)
                }
                (first as InvitationViewModel)._dealWithFriendRequestResult.postValue(
                    DealWithFriendRequestResult(second as AgentProfile, 200)
                )
            }
            1 -> {
                Log.d("NotificationViewModel", "updateNotificationSettings success")
                // Keys other than the three handled ones re-emit the current settings unchanged;
                // for a handled key, copy changes just that flag, and null current settings are
                // emitted as null.
                when (first as NotificationEnum) {
                    NotificationEnum.FRIEND_REQUEST -> {
                        val notificationSettings = (second as NotificationViewModel)._notificationSettings.value?.copy(friend_request_event = this.value)

                        (second as NotificationViewModel)._notificationSettings.emit(
                            notificationSettings
                        )
                    }
                    NotificationEnum.CHAT -> {
                        val notificationSettings = (second as NotificationViewModel)._notificationSettings.value?.copy(chat_event = this.value)

                        (second as NotificationViewModel)._notificationSettings.emit(
                            notificationSettings
                        )
                    }
                    NotificationEnum.NEW_UNKNOWN_PLACE_EVENT -> {
                        val notificationSettings = (second as NotificationViewModel)._notificationSettings.value?.copy(new_unknown_place_event = this.value)

                        (second as NotificationViewModel)._notificationSettings.emit(
                            notificationSettings
                        )
                    }
                    else -> {
                        (second as NotificationViewModel)._notificationSettings.emit(
                            (second as NotificationViewModel)._notificationSettings.value
                        )
                    }
                }
            }
            2 -> {
                Log.d("FreeTrialViewModel", "popsClaimReward success")

                // The claimed flag is only ever set to true here; a false value leaves
                // _popsClaimRewardResult as it was.
                if (this.value)  {
                    (first as FreeTrialViewModel)._popsClaimRewardResult.value = true
                }

                // The free-trial preference is stored whenever the string matches, whatever
                // this.value is.
                if (second as String? == PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc) {
                    SharedPrefUtils.setFriendLatestUpdateFreeTrial(true)
                }
            }
            else -> {
                Log.d("PrivacySettingsViewModel", "updateSetting success")

                // Settings are matched by their description strings; an unmatched one re-emits the
                // current privacy settings unchanged, and null current settings are emitted as
                // null.
                when ((first as PrivacySetting).description) {
                    PrivacySetting.FRIEND_LIST.description -> {
                        val privacySettings = (second as PrivacySettingsViewModel)._privacySettings.value?.copy(show_friend_list = this.value)

                        (second as PrivacySettingsViewModel)._privacySettings.emit(
                            privacySettings
                        )
                    }
                    PrivacySetting.POPS.description -> {
                        val privacySettings = (second as PrivacySettingsViewModel)._privacySettings.value?.copy(shown_on_leaderboard = this.value)

                        (second as PrivacySettingsViewModel)._privacySettings.emit(
                            privacySettings
                        )
                    }
                    PrivacySetting.PYMK.description -> {
                        val privacySettings = (second as PrivacySettingsViewModel)._privacySettings.value?.copy(shown_in_friend_suggestions = this.value)

                        (second as PrivacySettingsViewModel)._privacySettings.emit(
                            privacySettings
                        )
                    }
                    PrivacySetting.OTHER_FRIEND.description -> {
                        val privacySettings = (second as PrivacySettingsViewModel)._privacySettings.value?.copy(shown_in_others_friend_lists = this.value)

                        (second as PrivacySettingsViewModel)._privacySettings.emit(
                            privacySettings
                        )
                    }
                    PrivacySetting.TIMELINE.description -> {
                        val privacySettings = (second as PrivacySettingsViewModel)._privacySettings.value?.copy(show_timeline = this.value)

                        (second as PrivacySettingsViewModel)._privacySettings.emit(
                            privacySettings
                        )
                    }
                    else -> {
                        (second as PrivacySettingsViewModel)._privacySettings.emit(
                            (second as PrivacySettingsViewModel)._privacySettings.value
                        )
                    }
                }
            }
        }
    }
}
