/*
 * Fetches the user's notification subscriptions through the view model's request flow. For the
 * followed place being edited, it passes that place's friend list into the view model's
 * notification settings.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.data.user.NotificationResponse
import kotlinx.coroutines.CoroutineScope

class NotificationRequestCollector(
  private val model: SpecialPlaceEditViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    model.requestFow(
      false,
      { model.userRepository.getNotification() },
      NotificationFailureLogger,
    ).collect { response ->
      val locationId = model.currentSpecialPlace.value?.following_place_id
      // Nothing is updated when no place is selected or the response has no entry for that place.
      if (locationId != null) {
        val points = (response.body() as NotificationResponse?)
          ?.notification_subscriptions?.USER_FOLLOWING_PLACE?.get(locationId)?.friends
        if (points != null) {
          model.updateNotificationSettings(points)
        }
      }
    }
  }
}
