/*
 * Holds a friends list of notification details, one per friend id.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class NotificationList(
    val friends: List<NotificationDetail>
)
