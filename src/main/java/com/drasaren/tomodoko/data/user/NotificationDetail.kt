/*
 * Names one friend, by integer id, inside a notification subscription.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class NotificationDetail(
    val friend_id: Int
)
