/*
 * Requests timeline notifications after the last loaded item's id, or with null when none are
 * loaded.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

suspend fun LoadNotificationsLambda(timelineNotificationViewModel: TimelineNotificationViewModel) =
    timelineNotificationViewModel.userRepository.getTimelineNotifications(timelineNotificationViewModel.notificationDataList.value?.lastOrNull()?.id)
