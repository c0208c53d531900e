/*
 * Describes one timeline notification: an action string, the action user's ShortProfile, a Long
 * created_at, an id and a target.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every field is non-null, and Parcelable lets it travel in Bundles.
 */
@Keep
@Parcelize
data class TimelineNotificationResponse (
    val action: String,
    val action_user_profile: ShortProfile,
    val created_at: Long,
    val id: String,
    val target: TimelineNotificationTarget,
) : Parcelable
