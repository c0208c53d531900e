/*
 * Wraps a NotificationSettings value in the single notification_settings field.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class NotificationSettingsResponse(
    val notification_settings: NotificationSettings
)
