/*
 * Carries location settings that Gson reads from JSON, where each property maps to the snake_case
 * key in its @SerializedName, so renaming a property leaves parsing intact.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LocationConfig(
    @SerializedName("accuracy") val accuracy: LocationAccuracy?,
    @SerializedName("background_update_frequency") val backgroundUpdateFrequency: Long?,
    @SerializedName("auto_update_users_limit") val autoUpdateUsersLimit: Int?,
    @SerializedName("show_now_before_seconds") val showNowBeforeSeconds: Int?,
    @SerializedName("hide_inactive_users_after_hours") val hideInactiveUsersAfterHours: Int?,
    @SerializedName("cluster_distance") val clusterDistance: Int?,
    @SerializedName("show_stay_duration_after_seconds") val showStayDurationAfterSeconds: Int?,
    @SerializedName("geofence_update") val geofenceUpdate: GeofenceConfig?,
    @SerializedName("click_marker_update_frequency") val clickMarkerUpdateFrequency: Long?,
    @SerializedName("on_screen_friends_update_frequency") val onScreenFriendsUpdateFrequency: Long?,
    @SerializedName("is_offline_after_minutes") val isOfflineAfterMinutes: Int?,
)
