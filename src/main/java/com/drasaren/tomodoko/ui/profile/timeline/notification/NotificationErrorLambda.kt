/*
 * Ends the loading state first, then raises the notification error flag.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

suspend fun NotificationErrorLambda(timelineNotificationViewModel: TimelineNotificationViewModel) {
    timelineNotificationViewModel.isLoading.emit(false)
    timelineNotificationViewModel._notificationError.emit(true)
}
