/*
 * Keys for the refresh fragment result and the argument carrying a notification target.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

const val KEY_REFRESH_TIMELINE_NOTIFICATION = "refreshTimelineNotification"

const val KEY_TIMELINE_NOTIFICATION_TARGET = "timelineNotificationTarget"
