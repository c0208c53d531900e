/*
 * Toggles one notification type (arrive, leave or pre-arrive) for a followed place by sending an
 * update request with the flipped value. Before sending, it posts error 999 when a non-member
 * tries to enable a type while another friend already has a notification on, and error 998 when
 * the current special place has no following place id. Otherwise it shows loading during the
 * request, hides it when the flow ends, and hands the result to SpecialPlaceToggleCollector.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ad.SpecialPlaceToggleCollector
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialLandmarkNotificationType
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.onCompletion

suspend fun SpecialPlaceEditViewModel.NotificationUpdater(
    type: SpecialLandmarkNotificationType,
    currentFollowingPlace: UserFollowingPlaceUiModel
) {
    val hasPermission = SharedPrefUtils.hasMembership()
    // Only other friends count, because the current friend's own entry is excluded; a null
    // settings list counts as none enabled.
    val hasAnyNotificationEnabled = _notificationSettings.value?.any {
        it.friend.id != currentFollowingPlace.friend.id
                && (it.isArriveEventEnabled || it.isPreArriveEventEnabled || it.isDepartureEventEnabled)
    } ?: false
    // This is the new value. For example, ARRIVE with arrive already enabled gives false, so the
    // body carries arrive_event=false and leaves the other two fields null.
    val isFalseToTrue = when (type) {
        SpecialLandmarkNotificationType.ARRIVE -> !currentFollowingPlace.isArriveEventEnabled
        SpecialLandmarkNotificationType.LEAVE -> !currentFollowingPlace.isDepartureEventEnabled
        SpecialLandmarkNotificationType.PRE_ARRIVE -> !currentFollowingPlace.isPreArriveEventEnabled
    }
    val followingPlaceID = currentSpecialPlace.value?.following_place_id
    val updateNotificationBody = UserApiService.UpdateNotificationBody(
        type = NotificationEnum.USER_FOLLOWING_PLACE.desc,
        friend_id = currentFollowingPlace.friend.id,
        update_data = UserApiService.UpdateNotificationData(
            arrive_event = if (type == SpecialLandmarkNotificationType.ARRIVE) isFalseToTrue else null,
            leave_event = if (type == SpecialLandmarkNotificationType.LEAVE) isFalseToTrue else null,
            pre_arrive_event = if (type == SpecialLandmarkNotificationType.PRE_ARRIVE) isFalseToTrue else null
        ),
        following_place_id = followingPlaceID
    )
    // Turning a notification off is never blocked here, and turning one on is blocked only for
    // non-members.
    if (!hasPermission && isFalseToTrue && hasAnyNotificationEnabled) {
        _modifyNotificationErrorEvent.postValue(999)
        return
    }
    if (followingPlaceID == null) {
        _modifyNotificationErrorEvent.postValue(998)
        return
    }
    requestFow(
        showLoading = true,
        request = { updateNotificationRequest(updateNotificationBody) },
        onError = SpecialPlaceEditErrorCallback(this, 3)
    )
        .onCompletion { showLoading(false) }
        .collect(SpecialPlaceToggleCollector(this, currentFollowingPlace, isFalseToTrue, type))
}
