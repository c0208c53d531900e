/*
 * Sends one request that turns every notification event for the current followed place on or off.
 * A non-member who tries to enable with too many settings gets code 999, and a missing place id
 * gets code 998, without any server call. Otherwise a ResponseCollector takes the response, and
 * the loading view is cleared when the flow ends.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.setting.specialplace.ResponseCollector
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.onCompletion

internal suspend fun SpecialPlaceEditViewModel.updateNotificationSettings(enabled: Boolean) {
    val hasMembership = SharedPrefUtils.hasMembership()
    val targetId = currentSpecialPlace.value?.following_place_id
    val currentSettings = _notificationSettings.value
    // More than one stored setting is the reason to block enabling for non-members.
    val shouldBlockSpecialPlace = currentSettings != null && currentSettings.size > 1

    // Arrive, leave and pre-arrive all follow the single enabled flag.
    val body = UserApiService.UpdateNotificationBody(
        type = NotificationEnum.USER_FOLLOWING_PLACE.desc,
        update_data = UserApiService.UpdateNotificationData(
            arrive_event = enabled, leave_event = enabled, pre_arrive_event = enabled
        ),
        subscribe_all = enabled,
        following_place_id = targetId
    )

    when {
        // Members and disabling always pass. A non-member may enable only with one setting or
        // fewer, or with none loaded.
        hasMembership || !enabled || !shouldBlockSpecialPlace -> when (targetId) {
            null -> _modifyNotificationErrorEvent.postValue(998)
            else -> requestFow(
                showLoading = true,
                request = { userRepository.updateNotification(body) },
                onError = SpecialPlaceEditErrorCallback(this, 2)
            ).onCompletion {
                showLoading(false)
            }.collect(ResponseCollector(1, this, enabled))
        }

        else -> _modifyNotificationErrorEvent.postValue(999)
    }
}
