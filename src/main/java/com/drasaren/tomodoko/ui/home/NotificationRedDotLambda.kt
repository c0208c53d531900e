/*
 * Decides from a timeline-notifications response whether to post true to the view model's red-dot
 * value. It picks a cutoff timestamp, then scans for a notification created after it, ignoring
 * POST notifications with empty content, and posts once at the first match. It never posts false.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.drasaren.tomodoko.data.user.TimelineNotificationResponse
import com.drasaren.tomodoko.ui.profile.timeline.notification.NotificationAction
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class NotificationRedDotLambda(private val response: Response<*>, private val viewModel: SocialFeedViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Log.d("SocialFeedViewModel", "getTimelineNotifications successfully!")
        val notifications = response.body() as List<TimelineNotificationResponse>?
        val unreadFeedNotificationsIndex = viewModel.userRepository.unreadFeedNotifications.value as Int?
        val lastUpdatedAt = if (SharedPrefUtils.getSocialFeedNotificationLastUpdatedTimestamp() == 0L && unreadFeedNotificationsIndex != null && notifications?.isNotEmpty() == true && notifications.indices.contains(unreadFeedNotificationsIndex)) {
            notifications[unreadFeedNotificationsIndex].created_at
        } else {
            SharedPrefUtils.getSocialFeedNotificationLastUpdatedTimestamp()
        }
        notifications?.let { list ->
            if (list.isNotEmpty()) {
                for (notification in list) {
                    // Posts without content don't count towards the red dot
                    if (notification.action != NotificationAction.POST.action || !notification.target.content.isNullOrEmpty()) {
                        // Only strictly later notifications count, so one with an equal timestamp
                        // does not light the dot.
                        if (notification.created_at > lastUpdatedAt) {
                            viewModel._showNotificationRedDot.postValue(true)
                            break
                        }
                    }
                }
            }
        }
    }
}
