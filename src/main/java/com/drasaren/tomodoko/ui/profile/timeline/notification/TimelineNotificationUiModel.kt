/*
 * Defines the row kinds of the notification list: a section heading taken from a string resource,
 * one notification paired with the viewer's own profile, and a loading marker.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import androidx.annotation.StringRes

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.TimelineNotificationResponse

sealed class TimelineNotificationUiModel {

    data class Title(
        @param:StringRes val titleResource: Int,
    ) : TimelineNotificationUiModel()

    data class Notification(
        val notification: TimelineNotificationResponse,
        val selfProfile: ShortProfile?,
    ) : TimelineNotificationUiModel()

    data object Loading : TimelineNotificationUiModel()
}
