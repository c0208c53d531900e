/*
 * Decides which startup event the home screen should show and posts it to _firstTimeEvent. The
 * checks form one priority chain: a loading-subscription launch first, then device-setting
 * reminders, then removed-from-family notices. After those come free-trial popups, a photo update
 * prompt and finally gift events. A later check runs only when every earlier condition fails. The
 * last branch falls back to posting Others when nothing applies or an error is thrown.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags
import retrofit2.Response

internal suspend fun HomeViewModel.startupPopupCheckCoroutine(skipReminders: Boolean) {
    // Start app with loading subscription
    if (SharedPrefUtils.isStartAppLoadingSubscribe()) {
        // The flag is kept only for members. A non-member, or a user with no stored membership,
        // has it cleared, so no loading-subscription event is posted for them.
        SharedPrefUtils.setStartAppLoadingSubscribe(
            SharedPrefUtils.getPersonalMembership()?.isMember() == true &&
                SharedPrefUtils.isStartAppLoadingSubscribe()
        )
        if (SharedPrefUtils.isStartAppLoadingSubscribe()) {
            _firstTimeEvent.postValue(FirstTimeEvent.StartAppLoadingSubscribe)
            // The flag is cleared after posting, so the event fires once each time the flag is
            // set.
            SharedPrefUtils.setStartAppLoadingSubscribe(false)
        }
    }
    // Logic for device in power save mode
    else if (BehaviorFlags.shouldShowPowerModeReminder(appContext)
        && !skipReminders
    ) {
        // Each reminder branch is suppressed by skipReminders. Only the first reminder whose
        // BehaviorFlags check passes is posted, and the others are left for a later call.
        val reminderType = DeviceSettingReminderType.IS_UNDER_POWER_SAVING_MODE
        _firstTimeEvent.postValue(FirstTimeEvent.DeviceSettingReminder(reminderType))
    }
    // Logic for allow battery optimization
    else if (BehaviorFlags.shouldShowBatteryOptimizationReminder(appContext)
        && !skipReminders
    ) {
        _firstTimeEvent.postValue(
            FirstTimeEvent.DeviceSettingReminder(
                DeviceSettingReminderType.IS_BATTERY_OPTIMIZATION_ENABLED
            )
        )
    }
    // Logic for allow physical activity
    else if (
        BehaviorFlags.shouldShowPhysicalActivityPermissionReminder(appContext)
        && !skipReminders
    ) {
        val reminderType = DeviceSettingReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION
        _firstTimeEvent.postValue(
            FirstTimeEvent.DeviceSettingReminder(reminderType)
        )
    }
    // Logic for Wi-Fi reminder
    else if (BehaviorFlags.shouldShowWifiReminder(appContext) && !skipReminders) {
        _firstTimeEvent.postValue(
            FirstTimeEvent.DeviceSettingReminder(DeviceSettingReminderType.IS_WIFI_DISABLED)
        )
    }
    // Logic for Notification Permission reminder
    else if (BehaviorFlags.shouldShowNotificationPermissionReminder(
            appContext,
            "other_channel_01"
        ) && !skipReminders
    ) {
        _firstTimeEvent.postValue(
            FirstTimeEvent.DeviceSettingReminder(DeviceSettingReminderType.IS_NOTIFICATION_ENABLED)
        )
    }
    // Removed from family popup
    else if (!userRepository.removeFromFamilyPopups.value.isNullOrEmpty()) {
        // A non-empty list with no entry of type removed_from_family posts nothing, and the popup
        // and gift checks are still skipped for this call.
        userRepository.removeFromFamilyPopups.value?.firstOrNull { it.type == "removed_from_family" }
            ?.let {
                _firstTimeEvent.postValue(FirstTimeEvent.PopupToAcknowledge(it))
            }
    }
    // Logic for other popups
    else {
        // Any exception thrown in this branch, including a failed cast or repository call, ends in
        // the catch below.
        try {
            // Only the most recent popup is considered. A null or empty list makes lastPopup null,
            // so both feature tests fail and control moves to the photo check.
            val lastPopup = userRepository.popups.value?.lastOrNull()

            if (lastPopup?.data?.feature ==
                PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc
            ) {
                _firstTimeEvent.postValue(FirstTimeEvent.FreeTrialPopup(lastPopup))
            } else if ((lastPopup?.data?.feature ==
                    PopupsFeature.ARRIVE_LEAVE_NOTIFICATIONS.desc ||
                    lastPopup?.data?.feature ==
                    PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc) &&
                SharedPrefUtils.getPersonalMembership()?.isMember() == false
            ) {
                // show free trial popup for non members whose last popup is about arrive/leave or friend latest update notifications
                _firstTimeEvent.postValue(FirstTimeEvent.FreeTrialPopup(lastPopup))
            }
            // logic for update normal photo
            else {
                // Non-members are matched by isMember() == false, so a user with no stored
                // membership whose last popup is about notifications also lands here.
                val response: Response<GetDatingProfileResponse> =
                    userRepository.getDatingProfile(SharedPrefUtils.getUID())
                if (response.isSuccessful) {
                    val currentPhoto = response.body()?.profile?.photos?.firstOrNull()
                    // A userProperty value that is non-null but not an AgentProfile throws here
                    // and is handled by the catch.
                    val oldPhoto = (userProperty.value as AgentProfile?)?.pictureUrl
                    // For example, no existing picture, a non-empty first dating photo and the ask
                    // preference set will prompt a photo update. A failed profile request skips
                    // this test and goes on to the gift checks.
                    if (oldPhoto.isNullOrEmpty() &&
                        currentPhoto?.isNotEmpty() == true &&
                        SharedPrefUtils.getShouldAskUpdateNormalPhoto()
                    ) {
                        _firstTimeEvent.postValue(FirstTimeEvent.UpdateNormalPhoto)
                        return
                    }
                }
                // logic for gift to accept and got accepted
                val resp: Response<List<GiftHistoryResponse>> =
                    userRepository.getReceivedGiftHistory()
                if (resp.isSuccessful.not()) {
                    _firstTimeEvent.postValue(FirstTimeEvent.Others)
                    return
                }
                // A null body counts as an empty gift list.
                val hasGiftToAccept = resp.body().orEmpty().any { it.isNewToAccept() }
                // The timestamp is saved before the result is used, so it records every successful
                // received-gift check, whether or not a gift is waiting.
                SharedPrefUtils.setLastCheckGiftToAcceptTimestamp(System.currentTimeMillis())
                if (hasGiftToAccept) {
                    _firstTimeEvent.postValue(FirstTimeEvent.GiftToAccept)
                    return
                }

                // logic for gift got accepted
                val resp2: Response<List<GiftHistoryResponse>> =
                    userRepository.getSendGiftHistory()
                if (resp2.isSuccessful) {
                    // Among several newly accepted gifts, the one with the most popularityPoints
                    // wins. For example, gifts worth 5 and 12 points report the receiver of the
                    // 12-point gift.
                    val newAccepted = resp2.body().orEmpty()
                        .filter { it.isNewAccepted() }.maxByOrNull { it.gift.popularityPoints }
                    if (newAccepted != null) {
                        _firstTimeEvent.postValue(FirstTimeEvent.GiftGotAccepted(newAccepted.receiver))
                    } else {
                        _firstTimeEvent.postValue(FirstTimeEvent.Others)
                    }
                    // This is saved only when the sent-history request succeeded, for both the
                    // accepted and the nothing-new outcomes.
                    SharedPrefUtils.setLastCheckGiftAcceptedTimestamp(System.currentTimeMillis())
                } else {
                    _firstTimeEvent.postValue(FirstTimeEvent.Others)
                }
            }
        } catch (e: Exception) {
            // Posting Others means observers still get an event after a failure.
            _firstTimeEvent.postValue(FirstTimeEvent.Others)
        }
    }
}
