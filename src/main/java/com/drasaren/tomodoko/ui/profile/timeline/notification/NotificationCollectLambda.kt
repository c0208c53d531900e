/*
 * Feeds every notification list from the fragment's view model into the adapter, and collectLatest
 * cancels a still-running handler when a newer list arrives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ui.profile.adapter.TimelineNotificationAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun NotificationCollectLambda(fragment: TimelineNotificationFragment, timelineNotificationAdapter: TimelineNotificationAdapter) =
    fragment.viewModel.notificationFlow.collectLatest { NotificationListSubmitter(timelineNotificationAdapter)(it) }
